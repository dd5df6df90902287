package app.shop.ui2

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.p_2
import androidx.activity.q_2
import app.shop.ui.BaseFragment
import app.shop.ui.BaseRepository
import app.databinding.MultiSiteBinding
import app.di.ObjectLookup
import app.ui2.MergeAppListener
import app.model.StoreInfo
import app.network.AddressRepository
import app.repository.SplashRepository
import app.titlebar.TitleBarListener
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.mergeapp.AMSMergeAppView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.ui.activities.HomeActivity
import com.obvomex.shop.ui.activities.MainActivity
import java.util.ArrayList

/**
 * Lists the connected stores from stored default data. Selecting one saves its credentials and
 * opens MainActivity.
 */
class MultiSiteFragment : BaseFragment(), MergeAppListener, TitleBarListener {

    lateinit var amsmergeapp: AMSMergeAppView
    /**
     * Binds the layout by hand, looking up each required view in order.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): g5.a_2 {
        val view = inflater.inflate(R.layout.fragment_multi_site, container, false)
        // Remembers which view was missing for the error message
        var id = R.id.ams_merge_app
        val amsMergeApp = p_2.n(view, R.id.ams_merge_app) as AMSMergeAppView?
        if (amsMergeApp != null) {
            id = R.id.title_bar
            val titleBar = p_2.n(view, R.id.title_bar) as AMSTitleBar?
            if (titleBar != null) {
                id = R.id.tv_heading
                val tvHeading = p_2.n(view, R.id.tv_heading) as TextView?
                if (tvHeading != null) {
                    // The layout root must be a FrameLayout, or this cast throws.
                    return MultiSiteBinding(view as FrameLayout, amsMergeApp, titleBar, tvHeading)
                }
            }
        }
        // Reached only when a lookup returned null, so id names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getApplication2(): Application {
        return requireActivity().application
    }

    override fun createRepository(): BaseRepository {
        // The repository wraps the AddressRepository registered under serviceKey.
        return SplashRepository(ObjectLookup.get(serviceKey) as AddressRepository)
    }

    override fun getViewModelClass(): Class<SplashViewModel> =
        SplashViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amsmergeapp = (binding as MultiSiteBinding).amsMergeApp
        (binding as MultiSiteBinding).titleBar.setTitleBarHeading("Site")
        (binding as MultiSiteBinding).titleBar.setTitleBarListener(this)
        try {
            // When "fromBottom" is true, the left button follows HomeActivity's menu state. When
            // it is false, the button is back. Without the key it is left as laid out. Any
            // exception, such as a host that is not a HomeActivity, is swallowed.
            if (arguments != null && arguments?.containsKey("fromBottom")!!) {
                if (arguments?.getBoolean("fromBottom") == true) {
                    val isMenu = (requireActivity() as HomeActivity).isMenuVisible
                    if (isMenu) {
                        (binding as MultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        (binding as MultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }

                } else {
                    (binding as MultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        } catch (e: Exception) {
        }

        try {
            // When "fromStart" is true, the plain heading replaces the title bar, and false does
            // the reverse. Without the key both stay as laid out.
            if (arguments != null && arguments?.containsKey("fromStart")!!) {
                if (arguments?.getBoolean("fromStart") == true) {
                    (binding as MultiSiteBinding).tvHeading.visibility = View.VISIBLE
                    (binding as MultiSiteBinding).titleBar.visibility = View.GONE

                } else {
                    (binding as MultiSiteBinding).tvHeading.visibility = View.GONE
                    (binding as MultiSiteBinding).titleBar.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }

        amsmergeapp.setMergeAppListener(this)
        // The image group is hidden only when hosted in MainActivity.
        if (activity is MainActivity) {
            (activity as MainActivity).mImagesGroup.visibility = View.GONE
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!
        // Nothing is fetched here. A null or empty store list leaves the merge-app view
        // unpopulated.
        val data: DefaultData = ApiData.loadDefaultData(requireContext())
        val stores = data.multisite_connected_stores
        if (!stores.isNullOrEmpty()) {
            val list = ArrayList<StoreInfo>()
            for (i in stores.indices) {
                val store = StoreInfo()
                store.clientId = stores[i].client_id
                stores[i].country_iso
                store.clientSecret = stores[i].client_secret
                store.countryName = stores[i].country_name
                store.appName = stores[i].app_name
                stores[i].is_parent()
                store.showAppIcon = stores[i].show_app_icon
                store.showAppName = stores[i].show_app_name
                store.showCountryFlag =
                    stores[i].show_country_flag
                store.showCountryName =
                    stores[i].show_country_name
                store.showSiteUrl = stores[i].show_site_url
                // storeUrl is set only for values starting with "http", so otherwise it keeps
                // StoreInfo's default.
                if (stores[i].store_url.isNotEmpty() && stores[i].store_url.startsWith(
                        "http"
                    )
                ) {
                    store.storeUrl = stores[i].store_url
                }
                // The flag takes priority over the app icon. For example, country_iso "FR" gives
                // flag_url + "fr.png". When neither flag is 1, iconUrl stays unset.
                if (stores[i].show_country_flag == 1)
                    store.iconUrl = data.aws_directory?.countriesFlagUrl?.flag_url +
                        stores[i].country_iso.lowercase() + ".png"
                else if (stores[i].show_app_icon == 1)
                    // For example, user_id 12 and app_id 34 give aws_url + "/12/34/" + display +
                    // app_icon_image.
                    store.iconUrl =
                        data.aws_url + "/${stores[i].user_id}/${stores[i].app_id}/" +
                                data.aws_directory?.appIcon?.display + stores[i].app_icon_image
                list.add(store)
            }

            amsmergeapp.populateList(list.toList())
        }
    }

    override fun onStoreAdded() {
    }

    /**
     * A null clientId or clientSecret throws at its !! and is caught. Values saved before that
     * point remain, and MainActivity is not started.
     */
    override fun onStoreSelected(currentSite: StoreInfo) {
        try {
            q_2.H(requireContext(), "client_id", currentSite.clientId!!)
            q_2.H(requireContext(), "client_secret", currentSite.clientSecret!!)
            q_2.G("multiSite", true, requireContext())
            // A null app name is saved as an empty string.
            q_2.H(requireContext(), "MergeAppName", currentSite.appName ?: "")
            q_2.x = currentSite.clientId!!
            q_2.y = currentSite.clientSecret!!

            startActivity(Intent(requireContext(), MainActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onMergeAppClosed() {
    }

    override fun onTitleBarLeftClick(button: AMSTitleBar.LeftButton?) {
        showWithTitleButton(leftButton = button, titleBarListener = this)
    }

    override fun onTitleBarRightClick(button: AMSTitleBar.RightButton?) {
    }

    override fun onQueryChanged(query: String?) {

    }
}

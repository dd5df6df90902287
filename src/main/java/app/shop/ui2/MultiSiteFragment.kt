/*
 * Builds one AMSMergeAppModel per connected store of the saved selected store, in the same order,
 * and hands a copy of them to the merge-app view. The stores and list fields stay index-aligned,
 * and that alignment is how a clicked row is mapped back to its store. onCreateView binds the
 * views first. onViewCreated then sets up the title bar, picks the header from the fromStart
 * argument and fills both lists.
 */
package app.shop.ui2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.mergeapp.AMSMergeAppListener
import com.obvomex.baselibrary.mergeapp.AMSMergeAppView
import com.obvomex.baselibrary.model.AMSMergeAppModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.presenter.MultiSiteSelect
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import com.obvomex.shop.R
import java.util.ArrayList

/**
 * Lists the connected stores from the selected store's data. Selecting one saves its credentials
 * and restarts the app from its launcher on that store.
 */
class MultiSiteFragment : Fragment(), AMSMergeAppListener, MultiSiteSelect, AMSTitleBarListener {

    companion object {
        /**
         * Creates the fragment without arguments, so the heading and title bar keep their layout
         * visibility.
         */
        fun newInstance() = MultiSiteFragment()
    }

    lateinit var amsmergeapp: AMSMergeAppView
    lateinit var titleBar: AMSTitleBar
    lateinit var tvHeading: TextView

    /** The stores behind the rows, in the order shown. */
    private var stores: List<DataStore.ConnectedStore> = emptyList()
    /**
     * Models shown in the view, one per store at the same index as in stores.
     */
    private val list = ArrayList<AMSMergeAppModel>()

    /**
     * Looks up each required view in order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_multi_site, container, false)
        amsmergeapp = view.findViewById(R.id.ams_merge_app)
        titleBar = view.findViewById(R.id.title_bar)
        tvHeading = view.findViewById(R.id.tv_heading)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBar.setTitleBarHeading("Site")
        titleBar.setTitleBarListener(this)
        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)

        try {
            // Only an explicit fromStart value changes the header; without the key both views keep
            // their layout visibility. Any exception while reading the arguments is swallowed.
            if (arguments != null && arguments?.containsKey("fromStart")!!) {
                if (arguments?.getBoolean("fromStart") == true) {
                    // Opened at start: show the plain heading and hide the title bar with its back
                    // button.
                    tvHeading.visibility = View.VISIBLE
                    titleBar.visibility = View.GONE

                } else {
                    tvHeading.visibility = View.GONE
                    titleBar.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }

        amsmergeapp.setMergeAppListener(this)

        // Requires a saved selected store; a null value throws NullPointerException here.
        val data: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        stores = data.multisite_connected_stores.orEmpty()
        // With no connected stores the view is never populated.
        if (!stores.isNullOrEmpty()) {
            for (i in stores.indices) {
                val store = AMSMergeAppModel()
                store.countryName = stores[i].country_name
                store.appName = stores[i].app_name
                store.showAppIcon = stores[i].show_app_icon
                store.showAppName = stores[i].show_app_name
                store.showCountryFlag =
                    stores[i].show_country_flag
                store.showCountryName =
                    stores[i].show_country_name
                store.showSiteUrl = stores[i].show_site_url
                // siteUrl is set only for values starting with "http", so otherwise it keeps
                // the model's default.
                if (!stores[i].store_url.isNullOrEmpty() && stores[i].store_url!!.startsWith(
                        "http"
                    )
                ) {
                    store.siteUrl = stores[i].store_url
                }
                list.add(store)
            }

            // Passes a copy, so later changes to list do not reach the view.
            amsmergeapp.populateList(list.toList())
        }
    }

    /** CONTINUE with a store picked: switches to it. */
    override fun onItemClick(positionItem: AMSMergeAppModel) {
        // Finds the clicked model's position in list and takes the store at that index; a model
        // not in list gives -1 and the lookup throws.
        val currentSite = stores[list.indexOf(positionItem)]
        // A missing app name or credential is saved as an empty string rather than null.
        NewSharedPreference.getInstance().putString("MergeAppName", currentSite.app_name ?: "")
        selectSite(currentSite.client_id.orEmpty(), currentSite.client_secret.orEmpty())
    }

    /**
     * Saves the store's client credentials, which pick its store data on the server, and restarts
     * the app from its launcher, as the portal's app pick does.
     */
    override fun selectSite(clientId: String, clientSecert: Any) {
        val prefs = NewSharedPreference.getInstance()
        prefs.putString(Constants.AMS_CLIENT_ID, clientId)
        prefs.putString(Constants.AMS_CLIENT_SECRET, clientSecert as String)
        prefs.putString(Constants.INTENT_AMS_CLIENT_ID, clientId)
        // NEW_TASK with CLEAR_TASK removes the task's existing activities so the splash screen
        // starts afresh with the newly saved credentials.
        startActivity(
            Intent(requireContext(), SplashMvvm::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        requireActivity().finish()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        requireActivity().supportFragmentManager.popBackStack()
    }
}

package app.shop.ui2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.connectivity.ConnectivityHelper
import app.data.AddressRepository
import app.databinding.FragmentSettingsBinding
import app.repository.SettingsPresenter
import app.settings.SettingsContract
import app.settings.SettingsState
import app.shop.ui.BaseFragment
import app.util.ObjectLookup
import app.viewmodel.FlagsViewModel
import app.viewmodel.LiveDataHolderViewModel
import com.obvomex.baselibrary.settings.AMSSettingViewCompose
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.settings.SettingsData
import com.obvomex.shop.ui.activities.HomeActivity
import g5.a_2

class SettingsFragment : BaseFragment(), SettingsContract {
    lateinit var defaultData: DefaultData
    private var settingsItems: SettingsData? = null
    private val state = SettingsState()
    private val flagsViewModel: FlagsViewModel by activityViewModels()

    override fun openMenuPage() {
        var fragment = MenuFragment()
        var bundle = Bundle()
        // The menu opens with both flags false.
        bundle.putBoolean("fromBottom", false)
        bundle.putBoolean("fromStart", false)
        fragment.arguments = bundle
        openFragment(fragment)
    }

    override fun getViewModelClass(): Class<LiveDataHolderViewModel> {
        return LiveDataHolderViewModel::class.java
    }

    override fun createRepository(): SettingsPresenter {
        return SettingsPresenter(ObjectLookup.create<AddressRepository>(disposables))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): a_2 {
        val view = inflater.inflate(R.layout.fragment_settings_compose, container, false)
        // Fails fast with the resource name if the layout has no settings_view, instead of handing
        // a null view to the binding.
        val settingsView = view.findViewById<AMSSettingViewCompose>(R.id.settings_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.settings_view)
                )
            )
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        return FragmentSettingsBinding(
            view as RelativeLayout,
            settingsView
        )
    }

    override fun getApplication2(): Application {
        return requireActivity().application
    }

    override fun onViewDestroyed() {
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ApiData is created lazily before use, so the following !! cannot see null.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.getDefaultData(requireContext())

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        settingsItems = ApiData.instance!!.getSettingsData(requireContext())

        var fromBottom = false
        var backToMenu = false

        var postTitle = getString(R.string.settings)

        try {
            val arguments = this.arguments

            // The HomeActivity cast throws outside that activity. The outer empty catch then keeps
            // the defaults: BACK button and the settings title.
            if (arguments != null && arguments.containsKey("fromBottom") && arguments.getBoolean("fromBottom") == true) {
                backToMenu = (requireActivity() as HomeActivity).showsMenuButton()
                fromBottom = true
            }
            try {
                if (arguments!=null) {
                    if (arguments.containsKey("postTitle")) {
                        arguments.getString("postTitle")?.let { postTitle = it }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
        // MENU when the host shows a menu button. NONE when the fragment was opened from the
        // bottom bar without one. BACK otherwise.
        var leftButton =
            if (backToMenu) {
                AMSTitleBar.LeftButton.MENU
            } else {
                if (fromBottom)
                    AMSTitleBar.LeftButton.NONE
                else
                    AMSTitleBar.LeftButton.BACK
            }

        var shouldShowCurrency = true
        var isMultisiteEnabled = false
        var currency = ""


        var isMergeAppChecked = "0"
        var languageSupported = false
        var chatSupport = false
        var selectedLanguageSupported = ""
        getString(R.string._chatwithus)

        try {
            val customerSupportingFeatureswhole =
                defaultData.theme?.subscription_add_ons?.customer_support_modules
            val customerSupportingFeatures =
                defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1
            // The chat row needs three things: the support add-on with status 1,
            // showChatLinkInSettings equal to 1, and at least one module with module_status 1.
            if (customerSupportingFeatures) {
                val customerSupportChatSetting =
                    defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInSettings

                if (customerSupportChatSetting == 1) {
                    chatSupport =
                        customerSupportingFeatureswhole?.data?.any { it.module_status == 1 } == true
                    customerSupportingFeatureswhole?.chatSetting?.chatLinkTextInSettings

                }


            }

            val supportedLanguages =
                defaultData.theme?.subscription_add_ons?.language_support_feature
            if (supportedLanguages != null) {
                val wholelanguageLocal =
                    defaultData.theme?.subscription_add_ons?.language_support_feature?.status == 1

                if (wholelanguageLocal) {
                    languageSupported = true

                    val languageLocal =
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                            .getString("language", "").toString()


                    // The first visit stores "English (UK)", so later reads of "language" find a
                    // value and skip this branch.
                    if (languageLocal.isEmpty()) {
                        val editor =
                            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                                .edit()
                        editor.putString("language", "English (UK)")
                        editor.apply()
                        selectedLanguageSupported = "English (UK)"
                    } else {
                        selectedLanguageSupported = languageLocal
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Multisite needs the add-on with status 1 and at least one connected store. An empty
        // store list keeps it off.
        if (defaultData.theme != null && defaultData.theme!!.subscription_add_ons != null && defaultData.theme!!.subscription_add_ons!!.multisite_support_feature != null && defaultData.theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {
            if (defaultData.multisite_connected_stores != null && defaultData.multisite_connected_stores!!.size > 0)
                isMultisiteEnabled = true
        }

        val sharedPref: SharedPreferences =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        isMergeAppChecked = sharedPref.getString("MergeAppName", "").toString()

        if (!isMergeAppChecked.isNullOrEmpty() && isMergeAppChecked == "0") {
            shouldShowCurrency = true
        }

        // first() throws NoSuchElementException when no entry has this id.
        val currencyValue =
            settingsItems?.first { it.id == "woocommerce_currency" }?.value.toString()
        if (currencyValue.isNotEmpty()) {
            currency = currencyValue
        }

        // Every field of state is written here on each view creation, so a recreated view never
        // shows values left from an earlier one.
        state.isCurrencyEnabled=shouldShowCurrency
        state.isLanguageSupported=languageSupported
        state.isChatSupported=chatSupport
        val shouldShowTerms =
            !defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()

        state.hasTermsPage=shouldShowTerms
        state.isMultisiteEnabled=isMultisiteEnabled
        // Merge-app mode needs service 5 and a non-empty currency, so it stays off whenever the
        // currency lookup above gives an empty string.
        state.isMergeAppEnabled=defaultData.service == 5 && currency.isNotEmpty()

        state.contract=this
        state.leftButtonType=leftButton
        state.title=postTitle
        state.version="Version 2.1.6"
        state.isInternetConnected=ConnectivityHelper.ConnectivityCheck.isConnected(ConnectivityHelper(requireContext()).manager)
        state.selectedLanguage=selectedLanguageSupported
        state.siteName=getString(R.string.site)
        state.siteUrl= defaultData.site_url.toString()
        state.currency=currency
        state.pushNotificationTitle=getString(R.string.push_notification)
        getString(R.string.notifications)
        state.currencyLabel=getString(R.string._currency)
        state.languageLabel=getString(R.string.language)
        state.termsLabel = getString(R.string.terms_condition)


        (binding as FragmentSettingsBinding).settingsView.bindSettings(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this fragment as lifecycle owner means the callback runs only while the fragment
        // is at least STARTED, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // HomeActivity decides what back does for this screen. Other hosts fall
                        // back to the fragment manager.
                        if (requireActivity() is HomeActivity)
                            (requireActivity() as HomeActivity).handleBackPress(this@SettingsFragment)
                        else
                            requireActivity().supportFragmentManager.N()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )


    }

    override fun openTermsPage() {
        val fragment = WebPageFragment()
        val bundle = Bundle()

        // hasTermsPage is set only when this URL is non-empty. The !! throws if it is null.
        bundle.putString(
            "url",
            defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!
        )

        fragment.arguments = bundle
        openFragment(fragment)
    }

    override fun openCurrencyPage() {
        openFragment(CurrencyFragment())
    }


    override fun openNotifications() {
        openFragment(NotificationsFragment())
    }

    override fun openNotificationSettings() {
        val context = requireContext()
        // These strings are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
        // Settings.EXTRA_APP_PACKAGE. They open this app's system notification page.
        val settingsIntent: Intent = Intent()
            .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
            .putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        context.startActivity(settingsIntent)
    }

    override fun onTitleBarAction(button: AMSTitleBar.LeftButton) {
        showWithTitleButton(button, this)
    }

    /**
     * Connectivity may have changed while the screen was hidden, so it is checked again and the
     * view rebound. The other state fields keep the values set in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        val connectivityHelper = ConnectivityHelper(requireContext())
        val c= ConnectivityHelper.ConnectivityCheck.isConnected(connectivityHelper.manager)
        state.isInternetConnected=c
        (binding as FragmentSettingsBinding).settingsView.bindSettings(state)
    }
}

/*
 * Builds the store's settings screen and answers taps on its rows. When the view is created, it
 * reads the selected store from NewSharedPreference and decides, from that store's theme add-ons
 * and from stored preferences, which rows of AMSSettingView are shown and what they display. The
 * click handlers read the same selected store afterwards, so they depend on onViewCreated having
 * run first. Back presses, both the title-bar button and the system key, end in the callback
 * registered in onCreate, which pops the activity's fragment back stack.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.shop.ui2.AccountActionSheet
import app.shop.ui2.MultiSiteFragment
import com.obvomex.baselibrary.settings.AMSSettingView
import com.obvomex.baselibrary.settings.AMSSettingsListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.BuildConfig
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Chat.CustomerOthersChat
import com.obvomex.shop.Mvvm.views.activity.MultiLanguage.CustomerMultilanguageActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import com.obvomex.shop.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import com.obvomex.shop.R
import viewmodel.AccountViewModel

/**
 * Settings (CustomerSettingsActivity), drawn with AMSSettingView: chat, push notifications,
 * terms, language, the multi-site store and delete account, each row shown only when the
 * selected store enables it, and the app version.
 */
class CustomerSettingsFragment : Fragment(), AMSSettingsListener {
    /**
     * Set in onViewCreated and read again by onTermsConditionsClicked and onChatClicked, so those
     * handlers work only after the view exists.
     */
    lateinit var defaultData: DataStore
    /**
     * Assigned in onCreateView; onViewCreated and the delete-account confirmation both write to
     * it.
     */
    lateinit var settingsView: AMSSettingView

    companion object {
        fun newInstance() = CustomerSettingsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        settingsView = view.findViewById(R.id.settings_view)
        return view
    }

    @SuppressLint("SuspiciousIndentation", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if no store has been selected, so this screen must open only after a store is
        // stored.
        defaultData = NewSharedPreference.getInstance().selectedNewStore!!

        var postTitle = getString(R.string.settings)

        // A non-null "postTitle" argument replaces the default heading; an exception here is
        // logged and the default is kept.
        try {
            val arguments = this.arguments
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
        // The settings screen is opened from the account screen, so its left button goes back.
        var leftButton = AMSTitleBar.LeftButtonType.BACK

        // Every optional row starts hidden or empty, and only the checks below turn it on.
        var isMultisiteEnabled = false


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
            // Chat shows only when the support modules' status is 1, showChatLinkInSettings is 1
            // and at least one module has module_status 1. For example, statuses [0, 1] show it,
            // while an empty list hides it; onChatClicked opens that same first active module.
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

                // When language support is on and no language is stored, "English (UK)" is saved,
                // so the row and later reads agree; an exception anywhere in this block leaves the
                // flags as they were when it was thrown.
                if (wholelanguageLocal) {
                    languageSupported = true

                    val languageLocal = NewSharedPreference.getInstance().getString("language")


                    if (languageLocal.isEmpty()) {
                        NewSharedPreference.getInstance().putString("language", "English (UK)")
                        selectedLanguageSupported = "English (UK)"
                    } else {
                        selectedLanguageSupported = languageLocal
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The site row needs the multisite feature at status 1 and at least one connected store; a
        // store with none hides it even when the feature is on.
        if (defaultData.theme != null && defaultData.theme!!.subscription_add_ons != null && defaultData.theme!!.subscription_add_ons!!.multisite_support_feature != null && defaultData.theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {
            if (defaultData.multisite_connected_stores != null && defaultData.multisite_connected_stores!!.size > 0)
                isMultisiteEnabled = true
        }

        // The site row names the store picked last, else the connected store this app runs on.
        isMergeAppChecked = NewSharedPreference.getInstance().getString("MergeAppName")
        // If no connected store's client_id equals SplashMvvm.AMS_CLIENT_ID, the row shows an
        // empty name.
        if (isMergeAppChecked.isEmpty()) {
            isMergeAppChecked = defaultData.multisite_connected_stores
                ?.firstOrNull { it.client_id == SplashMvvm.AMS_CLIENT_ID }?.app_name.orEmpty()
        }

        // A null anywhere in this chain, or an empty URL, hides the terms row.
        val shouldShowTerms =
            !defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()

        settingsView.setSettingListener(this)
        settingsView.setLeftButton(leftButton)
        settingsView.setTitleHeading(postTitle)
        settingsView.enableChat(chatSupport)
        settingsView.enableLanguage(languageSupported, selectedLanguageSupported)
        settingsView.enableTerms(shouldShowTerms)
        settingsView.enableMultisite(isMultisiteEnabled, isMergeAppChecked)
        // The notification row is always shown; its switch reflects the system setting, read only
        // here when the view is created.
        settingsView.enableNotification(true)
        settingsView.setNotificationSwitch(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
        // The delete row uses the same login flag that onDeleteAccountClicked clears, so a
        // confirmed deletion and a fresh view agree.
        settingsView.enableDeleteAccount(
            NewSharedPreference.getInstance().getString(Constants.isLoginCustomer) == "1"
        )
        // Written straight into the layout's own TextView, outside AMSSettingView.
        view.findViewById<TextView>(R.id.tv_version).text = "Version " + BuildConfig.VERSION_NAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so while the fragment is at least
        // started, back pops the fragment back stack instead of using the activity's default
        // handling; a failure to pop is only logged.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        requireActivity().supportFragmentManager.popBackStack()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )


    }

    override fun onTermsConditionsClicked() {
        // The terms row shows only when this URL is non-empty.
        startActivity(
            Intent(requireContext(), CustomerSideMenuWebViewActivity::class.java).putExtra(
                "url",
                defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!
            )
        )
    }

    /**
     * Opens the system's notification settings for this app's package, where the user changes the
     * switch shown on the row.
     */
    override fun onPushNotificationClicked() {
        val context = requireContext()
        val settingsIntent: Intent = Intent()
            .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
            .putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        context.startActivity(settingsIntent)
    }

    /** Opens the chat page of the store's first active support module. */
    override fun onChatClicked() {
        val url = defaultData.theme?.subscription_add_ons?.customer_support_modules?.data
            ?.firstOrNull { it.module_status == 1 }?.chat_url.orEmpty()
        // The URL is nested in a bundle under "extra" with the key "URL"; it is empty when no
        // module is active.
        startActivity(Intent(requireContext(), CustomerOthersChat::class.java).putExtra("extra", bundleOf("URL" to url)))
    }

    override fun onLanguageClicked() {
        startActivity(Intent(requireContext(), CustomerMultilanguageActivity::class.java))
    }

    override fun onMultiSiteClicked() {
        // Added to the back stack so that back, through the callback in onCreate, returns to this
        // screen.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.coniainerSettings, MultiSiteFragment.newInstance(), "MultiSiteFragment")
            .addToBackStack("MultiSiteFragment")
            .commit()
    }

    /** Asks on the account sheet; once the store has deleted the account, the row goes. */
    override fun onDeleteAccountClicked() {
        val sheet = AccountActionSheet()
        sheet.arguments = bundleOf("bottom_sheet_screen" to "delete")
        sheet.show(requireActivity().supportFragmentManager, sheet.tag)
        // The confirm handler is attached after show() is called, on the same sheet instance.
        sheet.viewModel = object : AccountViewModel() {
            override fun onConfirm() {
                val prefs = NewSharedPreference.getInstance()
                // Clearing the login flag and stored login and profile data signs the customer out
                // locally, and hiding the row keeps a second delete from being offered.
                prefs.putString(Constants.isLoginCustomer, "")
                prefs.putString("login_data", null)
                prefs.putString("user_profile_data", null)
                settingsView.enableDeleteAccount(false)
            }
        }
    }

    /**
     * The button type is ignored: every left-button tap goes through the activity's back dispatch,
     * and so reaches the callback from onCreate.
     */
    override fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType) {
        @Suppress("DEPRECATION")
        requireActivity().onBackPressed()
    }
}

package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * The store's look and behaviour: colours, app settings, the login and dashboard screens, the
 * paid add-ons and the ads.
 */
data class Theme(
    val base_style: BaseStyle? = null,
    val app_settings: AppSettings? = null,
    val loginsignup_screen: LoginsignupScreen? = null,
    val dashboard_screen: DashboardScreen? = null,
    val subscription_add_ons: SubscriptionAddOns? = null,
    val app_monetization: AppMonetization? = null
) {
    /**
     * Colours, texts and ids of the login and sign-up screens, copied into preferences as text.
     */
    data class LoginsignupScreen(
        val login_screen_button_color: String? = "",
        val login_screen_button_text_color: String? = "",
        val login_screen_primary_color: String? = "",
        val login_screen_secondary_color: String? = "",
        val login_screen_bg_color: String? = "",
        val login_screen_bg_image: String? = "",
        val login_screen_app_logo_image: String? = "",
        val login_screen_app_logo_text: String? = "",
        val login_screen_app_logo_text_color: String? = "",
        val opacity_color: String? = "",
        val opacity_percent: String? = "",
        val app_id: String? = "",
        val user_id: String? = ""
    )

    /**
     * Which search the header's search icon opens, and whether web pages keep their own header
     * and footer. Flags are 0/1.
     */
    data class DashboardScreen(
        val is_enable_products_search: Int? = 0,
        val is_enable_posts_search: Int? = 0,
        val show_web_view_header_footer: Int? = 1
    )

    /**
     * Paid add-ons: the consent form, the customer support (chat) modules, the language choice
     * and the multi-site store switch (each on with status 1).
     */
    data class SubscriptionAddOns(
        val consent_form_feature: ConsentFormFeature? = null,
        val customer_support_modules: CustomerSupportModules? = null,
        val language_support_feature: FeatureStatus? = null,
        val multisite_support_feature: FeatureStatus? = null
    )

    /** An add-on that is only switched on (status 1) or off. */
    data class FeatureStatus(val status: Int? = 0)

    /** Customer support: on with status 1, its modules, and where the chat link shows. */
    data class CustomerSupportModules(
        val status: Int? = 0,
        val data: List<SupportModule>? = null,
        val chatSetting: ChatSetting? = null
    )

    /** One support module; module_status 1 turns it on; chat_url is its chat page. */
    data class SupportModule(val module_status: Int? = 0, val chat_url: String? = "")

    /**
     * The chat link in the account and settings screens: shown with 1, its text and its icon's
     * file name.
     */
    data class ChatSetting(
        val showChatLinkInProfile: Int? = 0,
        val chatLinkTextInProfile: String? = "",
        val chatLinkIconNameInProfile: String? = "",
        val showChatLinkInSettings: Int? = 0,
        val chatLinkTextInSettings: String? = ""
    )

    /**
     * The consent form shown at first start: status 1 turns it on.
     */
    data class ConsentFormFeature(
        val status: Int? = 0,
        val data: ConsentFormData? = null
    )

    /**
     * Title and text of the consent form.
     */
    data class ConsentFormData(
        val form_title: String? = "",
        val form_description: String? = ""
    )

    /**
     * Ad settings; only the Android ones are read.
     */
    data class AppMonetization(val android: AndroidAds? = null)

    /**
     * Banner ads of the product list and of the page or blog detail screen. A toggle of 1 shows
     * the first ad of its list.
     */
    data class AndroidAds(
        val product_categories_page_toggle: Int? = 0,
        val product_categories_page_ads: List<AdUnit>? = null,
        val page_or_blog_detail_page_toggle: Int? = 0,
        val page_or_blog_detail_page_ads: List<AdUnit>? = null
    )

    /**
     * One banner: its AdMob unit id and where it goes, "top" or "bottom".
     */
    data class AdUnit(
        val ad_unit_id: String? = "",
        val ad_position: String? = ""
    )
}

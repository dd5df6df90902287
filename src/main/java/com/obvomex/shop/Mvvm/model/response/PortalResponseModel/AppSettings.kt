package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * The store's app settings: sign-in rules, business contacts, menus and the product, post and
 * page screens.
 */
data class AppSettings(
    val general_settings: GeneralSettings? = null,
    val app_business_details: AppBusinessDetails? = null,
    val menu: Menu? = null,
    val app_bottom_menu: AppBottomMenu? = null,
    val product_settings: ProductSettings? = null,
    val post_settings: PostSettings? = null,
    val cms_settings: CmsSettings? = null,
    val checkout_settings: CheckoutSettings? = null
) {
    /** Checkout options: show_update_profile_toogle_on_checkout 1 offers a signed-in customer to save the order's addresses. */
    data class CheckoutSettings(val show_update_profile_toogle_on_checkout: Int? = 0)

    /**
     * Sign-in and sharing rules. guest_browsing_allowed_bool 1 lets a user leave the login screen
     * without an account; disable_login_signup_module is a 0/1 flag the cart icon logic reads.
     * The other flags are only copied into preferences as text.
     */
    data class GeneralSettings(
        val is_login_first_screen: String? = "",
        val guest_browsing_allowed_bool: Int? = 1,
        val social_login_fb_allowed_bool: String? = "",
        val social_login_google_allowed_bool: String? = "",
        val user_registration_allowed_bool: String? = "",
        val website_terms_conditions_page_url: String? = "",
        val disable_login_signup_module: Int? = 0,
        val app_share_allowed_bool: String? = "",
        val app_share_url: String? = ""
    )

    /**
     * The store's contact e-mail and phone.
     */
    data class AppBusinessDetails(
        val business_contact_email: String? = "",
        val business_contact_phone: String? = ""
    )

    /**
     * The side menu: its type ("custom" shows custom_pro_menus), the custom parts it includes
     * and the default entries.
     */
    data class Menu(
        val menu_type: String? = "",
        val custom_menu_categories: CustomMenuPart? = null,
        val custom_menu_pages: CustomMenuPart? = null,
        val custom_menu_blogs: CustomMenuPart? = null,
        val default_menus: String? = null,
        val custom_pro_menus: List<custom_pro_menus>? = null
    )

    /**
     * Whether a custom part of the side menu is on, and which items it includes.
     */
    data class CustomMenuPart(
        val enable: String? = "",
        val include: String? = ""
    )

    /**
     * The bottom navigation's entries, in order.
     */
    data class AppBottomMenu(val bottom_menu_items: List<BottomMenuItem>? = null)

    /**
     * One bottom navigation entry; item_type names its screen, e.g. "cart" or "main_menu", and
     * item_name and item_icon (an image URL) are its tab's title and icon.
     */
    data class BottomMenuItem(
        val item_type: String? = "",
        val item_name: String? = "",
        val item_icon: String? = ""
    )

    /**
     * Pages (CMS) settings: "1" opens pages in a web view.
     */
    data class CmsSettings(val enable_web_view_interface_bool: String? = "")
}

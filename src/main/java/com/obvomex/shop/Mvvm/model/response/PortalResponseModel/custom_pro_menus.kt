package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * One side-menu entry: what it opens (item_type with slug, post type, id or URL), its text and
 * icon, and how a web view entry shows the page. Only status 1 is shown.
 */
data class custom_pro_menus(
    val item_type: String = "",
    val slug: String? = "",
    val post_type: String? = "",
    val individual_selected_item_id: String = "",
    val item_title: String = "",
    val rest_base: String = "",
    val item_name: String? = "",
    val web_view_url: String = "",
    val item_icon: String? = "",
    val item_icon_type: String? = "",
    val item_icon_flaticon_color: String = "",
    val status: Int? = 0,
    val web_view_settings: WebViewSettings? = null
) {
    /**
     * Header and footer flags and the HTML elements to hide when the entry opens a web page.
     */
    data class WebViewSettings(
        val show_app_header: String? = "",
        val show_web_view_header: String? = "",
        val show_web_view_footer: String? = "",
        val hide_html_element_by_class: String? = "",
        val hide_html_element_by_id: String? = ""
    )
}

package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * Product list and cart badge settings. Flags are 0/1; a missing show_out_of_stock_bool shows
 * out-of-stock products.
 */
data class ProductSettings(
    val product_view_style: String? = "",
    val show_out_of_stock_bool: Int? = null,
    val show_product_filter_and_sorting_bool: Int? = 0,
    val show_product_search_bool: Int? = 0,
    val enable_discount_badge: Int? = 0,
    val show_discount_percentage_bool: Int? = 0,
    val discount_badge_text_colour: String? = "",
    val discount_badge_bg_colour: String? = "",
    val enable_cart_badge: Int? = 0,
    val cart_badge_counter_bg_colour: String? = "",
    val cart_badge_counter_text_colour: String? = "",
    val enable_web_view_interface_bool: Int? = 0
)

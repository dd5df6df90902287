package com.obvomex.shop.Mvvm.model.response.Coupon

/**
 * One coupon as the coupon endpoint returns it for a code, with the WooCommerce rules the coupon
 * screen applies: discount type and amount, sale-item, category and product limits, usage limits,
 * e-mail restrictions, minimum and maximum cart amounts and individual use. [youSaved] is what it
 * takes off this cart.
 */
data class CouponResponseModel(
    val id: Int? = null,
    val code: String? = null,
    val amount: String? = null,
    val description: String? = null,
    val discount_type: String? = null,
    val individual_use: Boolean? = false,
    val exclude_sale_items: Boolean? = false,
    val product_ids: List<Int>? = emptyList(),
    val excluded_product_ids: List<Int>? = emptyList(),
    val product_categories: List<Int>? = emptyList(),
    val excluded_product_categories: List<Int>? = emptyList(),
    val usage_limit: Int? = null,
    val usage_limit_per_user: Int? = null,
    val usage_count: Int? = 0,
    val used_by: List<String>? = emptyList(),
    val email_restrictions: List<String>? = emptyList(),
    val minimum_amount: String? = "0",
    val maximum_amount: String? = "0",
    var youSaved: Double = 0.0
)

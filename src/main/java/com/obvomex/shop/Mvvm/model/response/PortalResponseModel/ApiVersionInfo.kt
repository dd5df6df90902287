package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * The route of each endpoint under the v1 and v2 API. Every entry is present, so callers read
 * them without null checks; a key the JSON lacks keeps an entry with both versions off.
 */
data class ApiVersionInfo(
    val api_ams_wc_login: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_register: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_async_dashboard: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_countries: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_payment_gateways: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_all_settings: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_applicable_shipping_method: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_post_verify_cart_items: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_order_details: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_post_create_guest_order: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_post_create_order: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_orders: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_coupon: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_menu: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_all_categories: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_blogs: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_pages: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_all_blog_categories: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_pr_settings: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_pr_effective_discount: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_custom_posts: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_custom_post_details: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_verify_user: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_user_profile: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_user_auth_cookies: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_post_user_profile_change_password: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_logout: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_checkout_fields: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_post_send_password_reset_link: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_products: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_product_reviews: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_search_products: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_product_details: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_get_product_reviews_star_ratings: ApiVersionRoute = ApiVersionRoute(),
    val api_ams_wc_post_product_reviews: ApiVersionRoute = ApiVersionRoute()
)

/**
 * One endpoint's routes under v1 and v2. A status of 1 turns that route on; a route is a path
 * that gets joined to an API base URL with "/".
 */
data class ApiVersionRoute(
    val v1_status: Int? = null,
    val v1_route: String = "",
    val v2_status: Int? = null,
    val v2_route: String = ""
)

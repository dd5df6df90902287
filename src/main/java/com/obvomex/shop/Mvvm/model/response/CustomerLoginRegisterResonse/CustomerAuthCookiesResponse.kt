package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * The login cookie a signed-in customer gets for web views: the WordPress cookie
 * wordpress_logged_in_<cookie_name> with cookie_value.
 */
class CustomerAuthCookiesResponse(
    val cookie_name: String? = null,
    val cookie_value: String? = null
)

package com.obvomex.shop.Mvvm.model.response.UserDetails

/**
 * The signed-in customer's profile (user/profile, also the answer to an update), as the account
 * screens show it, with the billing and shipping addresses checkout starts from. Logout and delete-account answer only a message.
 */
data class CustomerUserDetailsModel(
    val id: Int? = null,
    val email: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val name: String? = null,
    val ams_rewards_points_balance: Int? = null,
    val message: String? = null,
    val error: String? = null,
    val billing: Shipping? = null,
    val shipping: Shipping? = null
)

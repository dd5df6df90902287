package com.obvomex.shop.Mvvm.model.request.CustomerChangePasswordRequest

/** Body of the customer change-password request. */
data class CustomerChangePasswordRequest(
    val old_password: String,
    val new_password: String,
    val confirm_password: String
)

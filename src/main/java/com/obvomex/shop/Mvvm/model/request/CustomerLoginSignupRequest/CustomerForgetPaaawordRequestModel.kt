package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the customer lost-password request: the address the store mails the reset link to.
 */
data class CustomerForgetPaaawordRequestModel(
    val email: String? = null
)

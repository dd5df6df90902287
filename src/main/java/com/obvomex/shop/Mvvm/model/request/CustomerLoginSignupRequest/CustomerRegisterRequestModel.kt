package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the customer register request: the new account's e-mail and password. The sign-in
 * screen has only an e-mail field, so it sends the e-mail as the username too.
 */
data class CustomerRegisterRequestModel(
    val email: String? = null,
    val password: String? = null,
    val username: String? = null
)

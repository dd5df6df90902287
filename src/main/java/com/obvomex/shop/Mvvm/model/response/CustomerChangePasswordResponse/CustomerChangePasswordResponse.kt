package com.obvomex.shop.Mvvm.model.response.CustomerChangePasswordResponse

/** Answer to a change-password request: a text for the user, and on a refusal its reason code. */
data class CustomerChangePasswordResponse(
    val message: String? = null,
    val error: String? = null
)

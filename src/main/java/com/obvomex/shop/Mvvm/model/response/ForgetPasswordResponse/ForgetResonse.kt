package com.obvomex.shop.Mvvm.model.response.ForgetPasswordResponse

/**
 * Answer to a customer lost-password request. On success message says the link is on its way; a
 * failed request's error body is parsed into it too, and then message and error say why.
 */
data class ForgetResonse(
    val message: String? = null,
    val error: String? = null
)

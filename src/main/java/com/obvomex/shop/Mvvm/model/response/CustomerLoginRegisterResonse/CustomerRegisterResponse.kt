package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * Answer to a customer register request. A failed request's error body is parsed into it too, and
 * then message and error say why.
 */
data class CustomerRegisterResponse(
    val message: String? = null,
    val error: String? = null
)

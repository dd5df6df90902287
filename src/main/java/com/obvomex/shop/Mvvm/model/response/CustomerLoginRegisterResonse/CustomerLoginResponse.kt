package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * Answer to a customer login. A failed login's error body is parsed into it too, and then message
 * and error say why.
 */
data class CustomerLoginResponse(
    val message: String? = null,
    val error: String? = null
)

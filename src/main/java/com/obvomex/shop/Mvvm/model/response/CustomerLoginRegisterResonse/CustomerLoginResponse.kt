package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * Answer to a customer login. A successful login carries the token that signed-in calls send as
 * "Authorization: <token_type> <access_token>". A failed login's error body is parsed into it
 * too; then there is no access_token, and message and error say why.
 */
data class CustomerLoginResponse(
    val message: String? = null,
    val error: String? = null,
    val token_type: String? = null,
    val access_token: String? = null
)

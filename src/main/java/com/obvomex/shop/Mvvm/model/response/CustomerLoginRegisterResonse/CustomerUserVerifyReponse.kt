package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * Answer to a verify-user request: user_exists is true when the store has an account for the
 * e-mail. A failed request's error body is parsed into it too, and then message and error say why.
 */
data class CustomerUserVerifyReponse(
    val user_exists: Boolean? = null,
    val message: String? = null,
    val error: String? = null
)

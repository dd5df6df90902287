package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the verify-user request that checks whether an account exists: the e-mail the user
 * typed in the sign-in screen's first step.
 */
data class CustomerUserVerifyRequest(
    val username: String? = null
)

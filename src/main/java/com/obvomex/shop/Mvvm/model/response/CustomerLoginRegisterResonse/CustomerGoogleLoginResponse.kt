package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/** Answer to the Google token request: the access token the store's social login takes. */
data class CustomerGoogleLoginResponse(
    val access_token: String? = null
)

package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the Google token request sent through PortalSocialApi: the one-time code of the
 * Google account, to be exchanged (grant_type "authorization_code") for an access token.
 */
data class CustomerGoogleLogInRequest(
    val code: String? = null,
    val grant_type: String = "authorization_code"
)

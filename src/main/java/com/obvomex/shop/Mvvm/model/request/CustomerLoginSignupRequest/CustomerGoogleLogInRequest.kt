package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the Google token request sent through PortalSocialApi. No caller builds one yet, so it
 * has no fields and is sent as an empty object.
 */
class CustomerGoogleLogInRequest

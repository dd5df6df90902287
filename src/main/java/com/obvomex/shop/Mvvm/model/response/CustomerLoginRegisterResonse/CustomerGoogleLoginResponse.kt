package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * Answer to the Google token request. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerGoogleLoginResponse

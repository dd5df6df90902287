package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * Answer to a verify-user request. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerUserVerifyReponse

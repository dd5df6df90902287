package com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse

/**
 * The login cookies a signed-in customer gets for web views. No caller reads a field yet, so Gson
 * skips the keys.
 */
class CustomerAuthCookiesResponse

package com.obvomex.shop.Mvvm.model.response.CustomerChangePasswordResponse

/**
 * Answer to a change-password request. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerChangePasswordResponse

package com.obvomex.shop.Mvvm.model.response.ForgetPasswordResponse

/**
 * Answer to a customer lost-password request. No caller reads a field yet, so Gson skips the keys.
 */
class ForgetResonse

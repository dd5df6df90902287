package com.obvomex.shop.Mvvm.model.response.PaymentMethodsResponse

/**
 * One payment gateway the store offers. No caller reads a field yet, so Gson skips the keys.
 */
class PaymentMethodsResponse

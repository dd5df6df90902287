package com.obvomex.shop.Mvvm.model.response.CreateOrderResponse

/**
 * The order the server created from a checkout. No caller reads a field yet, so Gson skips the
 * keys.
 */
class CustomerCreateOrderResponse

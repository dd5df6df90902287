package com.obvomex.shop.Mvvm.model.response.ApplicableShippingMethodsResponse

/**
 * One shipping method the store offers for the cart. No caller reads a field yet, so Gson skips
 * the keys.
 */
class ShippingMethodsResponse

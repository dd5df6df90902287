package com.obvomex.shop.Mvvm.model.request.ApplicableShippingMethodsRequest

/**
 * Body of the applicable-shipping-methods request: where the order goes and what the cart
 * holds, from which the store picks its shipping zone's methods.
 */
data class ShippingMethodsRequest(
    val country: String,
    val state: String,
    val postcode: String,
    val cart_total: Double
)

package com.obvomex.shop.Mvvm.model.response.ApplicableShippingMethodsResponse

/** One shipping method the store offers for the cart: its instance id, method id, title and cost. */
data class ShippingMethodsResponse(
    val id: String? = null,
    val method_id: String? = null,
    val title: String? = null,
    val cost: String? = null
)

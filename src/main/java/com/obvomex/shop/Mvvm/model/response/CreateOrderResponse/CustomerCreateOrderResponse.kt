package com.obvomex.shop.Mvvm.model.response.CreateOrderResponse

/**
 * The order the server created from a checkout: its id, total and the page where it is paid
 * (order_checkout_payment_url when the store gives one, else payment_url). A refused order
 * carries message instead.
 */
data class CustomerCreateOrderResponse(
    val id: Int? = null,
    val total: String? = null,
    val payment_url: String? = null,
    val order_checkout_payment_url: String? = null,
    val message: String? = null
)

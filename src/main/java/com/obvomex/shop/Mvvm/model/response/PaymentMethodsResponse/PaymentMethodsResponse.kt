package com.obvomex.shop.Mvvm.model.response.PaymentMethodsResponse

/** One payment gateway the store offers: its id, sent with the order, and its title, shown. */
data class PaymentMethodsResponse(
    val id: String? = null,
    val title: String? = null
)

package com.obvomex.shop.Mvvm.model.response.CustomCheckout

/**
 * The store's checkout form fields (the checkout field-editor plugin's `checkout-fields`), by
 * section: the billing and shipping addresses and the additional order fields.
 */
class CustomerCheckoutFields(
    val billing: List<CustomCheckoutField>? = null,
    val shipping: List<CustomCheckoutField>? = null,
    val additional: List<CustomCheckoutField>? = null
)

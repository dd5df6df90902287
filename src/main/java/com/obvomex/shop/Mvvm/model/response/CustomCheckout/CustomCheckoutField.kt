package com.obvomex.shop.Mvvm.model.response.CustomCheckout

/**
 * One field of the checkout form: its key (e.g. "billing_first_name"), label, type (text, email,
 * tel, textarea, select, radio, checkbox, multiselect), whether it must be answered (1), the
 * choices of a select, radio or multiselect (key to label) and the shopper's answer.
 */
class CustomCheckoutField(
    val name: String? = null,
    val label: String? = null,
    val type: String? = null,
    val required: Int? = 0,
    val options: Map<String, String>? = null,
    var userInput: String? = null
)

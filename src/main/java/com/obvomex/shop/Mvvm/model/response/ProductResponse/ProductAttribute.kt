package com.obvomex.shop.Mvvm.model.response.ProductResponse

/**
 * One attribute of a product (name and the options a buyer picks from, variation true when the
 * choice picks a variation) or of a variation (name and its one option).
 */
data class ProductAttribute(
    val id: Int? = null,
    val name: String? = null,
    val variation: Boolean? = null,
    val options: List<String>? = null,
    val option: String? = null
)

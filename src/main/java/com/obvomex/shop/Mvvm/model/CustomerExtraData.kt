package com.obvomex.shop.Mvvm.model

/**
 * One product attribute of the store (such as colour) with its terms, under the store API's JSON
 * names. The filter screen lists the terms and filters by the attribute's slug and a term's id.
 */
data class CustomerExtraData(
    val id: Int? = null,
    val name: String? = null,
    val slug: String? = null,
    val terms: List<Term>? = null
) {
    /** One value of the attribute. */
    data class Term(
        val id: Int? = null,
        val name: String? = null
    )
}

package com.obvomex.shop.Mvvm.model.response.CustomerCategoryResponse

/**
 * One product or blog category, under the store API's JSON names.
 */
data class CustomerCategoryResponseModel(
    val id: Int? = null,
    val name: String? = null,
    val slug: String? = null,
    val parent: Int? = null,
    val count: Int? = null
)

package com.obvomex.shop.Mvvm.model.response.ProductResponse

/**
 * One product review. review holds HTML; verified is true when the reviewer bought the product.
 */
data class ProductReviewsResponseModel(
    val reviewer: String? = null,
    val rating: Int? = null,
    val review: String? = null,
    val date_created: String? = null,
    val verified: Boolean? = null
)

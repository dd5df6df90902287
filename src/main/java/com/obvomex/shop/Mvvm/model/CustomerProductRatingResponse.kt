package com.obvomex.shop.Mvvm.model

/**
 * Star-rating summary of a product's reviews: how many reviews gave each star ("5" to "1"), the
 * number of reviews and their average.
 */
data class CustomerProductRatingResponse(
    val stars: Map<String, Int>? = null,
    val total: Int? = null,
    val average: String? = null
)

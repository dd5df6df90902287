package com.obvomex.shop.Mvvm.model.request.ReviewSubmit

/**
 * Body of the submit-review request. Every field is sent as a string, the rating too.
 */
data class ReviewSubmitModel(
    val product_id: String? = null,
    val rating: String? = null,
    val reviewer: String? = null,
    val reviewer_email: String? = null,
    val review: String? = null
)

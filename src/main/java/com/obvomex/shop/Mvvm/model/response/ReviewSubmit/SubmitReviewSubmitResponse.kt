package com.obvomex.shop.Mvvm.model.response.ReviewSubmit

/** Answer to a submitted product review: the text shown to the reviewer. */
data class SubmitReviewSubmitResponse(
    val message: String? = null
)

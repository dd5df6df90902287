package com.obvomex.shop.Mvvm.model.response.ReviewSubmit

/**
 * Answer to a submitted product review. No caller reads a field yet, so Gson skips the keys.
 */
class SubmitReviewSubmitResponse

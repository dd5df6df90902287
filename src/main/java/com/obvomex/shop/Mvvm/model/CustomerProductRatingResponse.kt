package com.obvomex.shop.Mvvm.model

/**
 * Star-rating summary of a product's reviews. No caller reads a field yet, so Gson skips the
 * keys.
 */
class CustomerProductRatingResponse

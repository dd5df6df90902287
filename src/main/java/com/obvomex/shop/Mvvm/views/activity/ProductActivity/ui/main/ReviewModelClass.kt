package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel

/**
 * One product review from the paged reviews list. It is the same JSON as the reviews the details
 * adapter shows, so it is that model under the name this package uses.
 */
typealias ReviewModelClass = ProductReviewsResponseModel

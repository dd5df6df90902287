package com.obvomex.shop.Mvvm.model.response.ProductResponse

import com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

/**
 * One product or product variation: the same JSON as a product of the paged list, so it is that
 * model under the name the details calls use.
 */
typealias ProductResonseModel = ProductPaggingResonseModel

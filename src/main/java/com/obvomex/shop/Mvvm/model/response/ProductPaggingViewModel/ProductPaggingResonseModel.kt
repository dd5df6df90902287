package com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel

/**
 * One product of a page of the store's product list. No compiled caller reads a field yet, so
 * Gson skips the keys.
 */
class ProductPaggingResonseModel

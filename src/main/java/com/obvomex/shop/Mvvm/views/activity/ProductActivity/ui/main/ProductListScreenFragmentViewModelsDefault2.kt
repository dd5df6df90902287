/*
 * Adapts an owner producer to a function type; each invoke calls it afresh with no caching.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStoreOwner

class ProductListScreenFragmentViewModelsDefault2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

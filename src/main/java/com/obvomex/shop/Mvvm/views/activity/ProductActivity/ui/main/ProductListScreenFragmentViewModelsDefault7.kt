/*
 * Turns an owner producer into a function value; invoking it runs the producer each time.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStoreOwner

class ProductListScreenFragmentViewModelsDefault7(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

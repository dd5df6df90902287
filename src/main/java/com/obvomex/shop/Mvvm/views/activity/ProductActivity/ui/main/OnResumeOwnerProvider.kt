/*
 * Calls the wrapped owner producer on each invoke and returns its result without caching it.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStoreOwner

class OnResumeOwnerProvider(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call triggers the delegate's
 * initialization.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OnResumeStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

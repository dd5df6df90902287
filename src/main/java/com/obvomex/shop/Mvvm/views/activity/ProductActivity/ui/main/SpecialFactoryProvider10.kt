/*
 * Picks the ViewModel factory. It uses the lazily resolved owner's default factory when that owner
 * provides one, and otherwise the fragment's own default factory. Reading the owner here forces
 * the lazy delegate to resolve.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SpecialFactoryProvider10(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

/*
 * Supplies the factory for creating a view model: the owner's default factory when it has one,
 * else the fragment's.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ProductListScreenFragmentViewModelsDefault5(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    /**
     * ownerDelegate is resolved here on first use; the fragment's factory is read only when the
     * owner offers none.
     */
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value.let { owner -> if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null } ?: fragment.defaultViewModelProviderFactory)
}

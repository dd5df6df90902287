/*
 * Resolves CreationExtras by asking the optional producer first and falling back to the owner's
 * defaults when the producer is absent or returns null.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ProductListScreenFragmentViewModelsDefault4(private val extrasProducer: (() -> CreationExtras?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var extras: CreationExtras?
        extrasProducer?.let { extrasProducer ->
            extrasProducer()?.let { extras = it; return extras!! }
        }
        // The Lazy owner is forced only on this fallback; an owner without
        // HasDefaultViewModelProviderFactory yields CreationExtras.Empty.
        return ownerDelegate.value.let { owner -> if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null } ?: CreationExtras.Empty
    }
}

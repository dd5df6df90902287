/*
 * Supplies creation extras for building a ViewModel. It uses the given producer's result when a
 * producer is set. Otherwise it uses the owner's default extras, or CreationExtras.Empty if the
 * owner has no default factory.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SpecialExtrasProvider14(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: (((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                ?: CreationExtras.Empty)
    }
}

/*
 * Exposes the product adapter's retry call as a no-argument function to pass as a callback.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter

class ListRetryAction(private val adapter: PagginProductAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.retry()
    }
}

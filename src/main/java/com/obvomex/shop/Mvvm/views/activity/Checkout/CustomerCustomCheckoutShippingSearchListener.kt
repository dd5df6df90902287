/*
 * Runs the checkout's shippingAdapter filter as the query text changes and shows the result list.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutShippingSearchListener internal constructor(
    private val checkout: CustomerCustomCheckout,
    private val list: ListView
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // shippingAdapter must be set before the first change, or !! throws.
        checkout.shippingAdapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}

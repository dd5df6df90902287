/*
 * Filters the checkout's adapter as the query text changes and makes the result list visible.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutBillingSearchListener internal constructor(
    private val checkout: CustomerCustomCheckout,
    private val list: ListView
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // adapter must be non-null before typing starts, or !! throws.
        checkout.adapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}

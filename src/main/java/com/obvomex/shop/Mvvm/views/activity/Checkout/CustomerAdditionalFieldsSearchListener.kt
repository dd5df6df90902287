/*
 * Ties a SearchView to the activity's adapter filter and shows the list once the query text
 * changes.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.SearchView

class CustomerAdditionalFieldsSearchListener
internal constructor(
    private val activity: CustomerCustomCheckout,
    private val list: ListView
) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // adapter must be set before the first keystroke, or !! throws.
        activity.adapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        return false
    }
}

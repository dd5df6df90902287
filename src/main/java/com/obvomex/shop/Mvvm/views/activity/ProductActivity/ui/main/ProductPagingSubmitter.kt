/*
 * Feeds a page stream of products to the fragment's adapter and, once the first load ends,
 * switches between the product list and the no-products panel. submit shows the list, starts a
 * watcher on the adapter's load states and then hands the data over. The watcher calls
 * updateProductVisibility, which changes the fragment's views and may add the search keyword to
 * the history in NewSharedPreference.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import android.view.View
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProductPagingSubmitter(private val fragment: ProductListScreenFragment) {

    suspend fun submit(data: PagingData<ProductPaggingResonseModel>) {
        fragment._recyclerProducts!!.setVisibility(View.VISIBLE)
        coroutineScope {
            // Started before submitData in the calling coroutine's scope, because submitData
            // suspends while this PagingData stays current; the panels are updated once the
            // first page has finished loading.
            val job = launch {
                // Skips states until refresh becomes Loading, then takes the first later state
                // where it is no longer Loading. A refresh that never reports Loading leaves the
                // panels unchanged.
                fragment.pagginProductAdapter.loadStateFlow
                    .dropWhile { it.refresh !is LoadState.Loading }
                    .first { it.refresh !is LoadState.Loading }
                updateProductVisibility(fragment)
            }
            try {
                fragment.pagginProductAdapter.submitData(data)
            } finally {
                // Stops the watcher whether submitData returns or is cancelled, so it cannot
                // change the views afterwards.
                job.cancel()
            }
        }
    }

    private fun updateProductVisibility(fragment: ProductListScreenFragment) {
        try {
            // An adapter holding 0 items is treated as an empty result.
            if (fragment.pagginProductAdapter.itemCount.toString().equals("0")) {
                fragment._productProgress!!.setVisibility(View.GONE)
                fragment._relativeNoProductFound!!.setVisibility(View.VISIBLE)
                fragment._recyclerProducts!!.setVisibility(View.GONE)
                Log.e("sizeProduct", fragment.pagginProductAdapter.itemCount.toString())
            } else {
                fragment._productProgress!!.setVisibility(View.GONE)
                fragment._relativeNoProductFound!!.setVisibility(View.GONE)
                fragment._recyclerProducts!!.setVisibility(View.VISIBLE)

                // Remember the keyword in the saved search history
                if (!fragment._searchKeyWord.equals("")) {
                    fragment.searchList = NewSharedPreference.getInstance().searchArrayList
                    // A keyword already in the history is not added again, so the list holds no
                    // duplicates.
                    if (!fragment.searchList!!.contains(fragment._searchKeyWord.toString())) {
                        fragment.searchList!!.add(fragment._searchKeyWord.toString())
                        NewSharedPreference.getInstance().searchArrayList = fragment.searchList!!
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}

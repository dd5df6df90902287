package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.obvomex.shop.Mvvm.utils.NewSharedPreference

class ProductPagingSubmitter(private val fragment: ProductListScreenFragment) {

    suspend fun submit(data: PagingData<ProductPaggingResonseModel>) {
        fragment._recyclerProducts!!.setVisibility(View.VISIBLE)
        val handler = Handler()
        // Posted before submitData on the calling thread's looper, because submitData suspends
        // while this PagingData stays current; the 10000 ms wait gives the first page time to
        // load.
        handler.postDelayed(Runnable { updateProductVisibility(fragment) }, 10000)
        fragment.pagginProductAdapter.submitData(data)
    }

    private fun updateProductVisibility(fragment: ProductListScreenFragment) {
        try {
            // No items after the wait shows the no-products panel and hides the list; any other
            // count shows the list.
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
                    // Only a search that returned products is saved, and a keyword already in the
                    // list is not added again.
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

/*
 * Collects the related-products state for as long as the calling coroutine runs, handing each
 * emission to pagingAdapter. Emissions that arrive while pagingAdapter is null are dropped.
 */
package app.shop.ui2

import app.util.AppLogger
import com.obvomex.shop.ui.fragments.ProductDetailsFragment

suspend fun ProductDetailsFragment.relatedProductsPagination() {

    relatedProductsViewModel.state.collect {

        with(binding.featuredProductsRecyclerView) {

            if (pagingAdapter != null) {

                AppLogger.log("Base Library", "Inside Submit list")
                pagingAdapter!!.submitData(it)
            }
        }
    }
}

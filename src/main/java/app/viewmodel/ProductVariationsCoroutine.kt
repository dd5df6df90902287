/*
 * Fetches the variations for productId into variationsLiveData; this assignment must run on the
 * main thread.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.ProductVariationsCall

suspend fun productVariations(
    mViewModel: ProductDetailsViewModel,
    productId: String,
) {
    mViewModel.variationsLiveData.value =
        safeApiCall(ProductVariationsCall(mViewModel.repository, productId))
}

/*
 * Fetches the products related to productId into relatedProductsLiveData; this assignment must run
 * on the main thread.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.RelatedProductsCall

suspend fun productRelatedProducts(
    mViewModel: ProductDetailsViewModel,
    productId: String,
) {
    mViewModel.relatedProductsLiveData.value =
        safeApiCall(RelatedProductsCall(mViewModel.repository, productId))
}

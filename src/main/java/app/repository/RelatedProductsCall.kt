/*
 * Fetches products related to a product ID through ProductDetailsRepository's API, with headers()
 * called without a token.
 */
package app.repository

// Split from ProductDetailsRepository.getRelatedProducts
class RelatedProductsCall(
    private val repository: ProductDetailsRepository,
    private val productId: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getRelatedProducts(productId, repository.headers())
}

/*
 * Fetches a product's variations by product ID through ProductDetailsRepository's API, with
 * headers() called without a token.
 */
package app.repository

// Split from ProductDetailsRepository.getProductVariations
class ProductVariationsCall(
    private val repository: ProductDetailsRepository,
    private val productId: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getProductVariations(productId, repository.headers())
}

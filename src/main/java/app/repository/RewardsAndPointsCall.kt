/*
 * Fetches rewards and points for a product ID through ProductDetailsRepository's API, with
 * headers() called without a token.
 */
package app.repository

// Split from ProductDetailsRepository.getRewardsAndPoints
class RewardsAndPointsCall(
    private val repository: ProductDetailsRepository,
    private val productId: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getRewardsAndPoints(productId, repository.headers())
}

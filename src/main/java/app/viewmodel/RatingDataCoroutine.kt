/*
 * Fetches review rating data for product id, using an integer-valued body, and publishes the
 * Resource from BaseRepository.safeApiCall to the reviews view model's ratingData.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

class RatingDataCoroutine(
    private val viewModel: ReviewsViewModel,
    private val id: String,
    private val body: HashMap<String, Int>
) {
    suspend operator fun invoke() {
        val liveData = viewModel.ratingData
        val result = BaseRepository.safeApiCall {
            viewModel.repository.getReviewsRatingData(id, body)
        }
        liveData.value = result
    }
}

/*
 * Submits a review for id with body and publishes the Resource from BaseRepository.safeApiCall to
 * the reviews view model's submitResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

class SubmitReviewCoroutine(
    private val viewModel: ReviewsViewModel,
    private val id: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        val liveData = viewModel.submitResult
        val result = BaseRepository.safeApiCall {
            viewModel.repository.submitReviews(id, body)
        }
        // Assigning value directly requires the main thread.
        liveData.value = result
    }
}

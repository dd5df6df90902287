/*
 * Loads custom API details from apiUrl and publishes the Resource from BaseRepository.safeApiCall
 * to the details view model's postDetailItem.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

class CustomApiDetailsCoroutine(
    private val viewModel: DetailsViewModel,
    private val apiUrl: String
) {
    suspend operator fun invoke() {
        val liveData = viewModel.postDetailItem
        val result = BaseRepository.safeApiCall {
            viewModel.repository.getCustomApiDetails(apiUrl)
        }
        // Assigning value rather than posting means this must run on the main thread.
        liveData.value = result
    }
}

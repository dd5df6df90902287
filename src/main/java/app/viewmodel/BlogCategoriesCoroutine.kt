/*
 * Fetches blog categories for baseUrl through the category repository and publishes the Resource
 * from BaseRepository.safeApiCall to the view model's blogCategories.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

class BlogCategoriesCoroutine(
    private val viewModel: CategoryViewModel,
    private val baseUrl: String,
) {
    suspend operator fun invoke() {
        val liveData = viewModel.blogCategories
        val result = BaseRepository.safeApiCall {
            viewModel.repository.getBlogCategories(baseUrl)
        }
        // LiveData's value setter must run on the main thread, so the caller has to resume this on
        // the main dispatcher.
        liveData.value = result
    }
}

/*
 * Fetches custom categories from url and publishes the Resource from BaseRepository.safeApiCall to
 * the category view model's customCategories.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

class CustomCategoriesCoroutine(
    private val viewModel: CategoryViewModel,
    private val url: String
) {
    suspend operator fun invoke() {
        val liveData = viewModel.customCategories
        val result = BaseRepository.safeApiCall { viewModel.repository.getCustomCategories(url) }
        liveData.value = result
    }
}

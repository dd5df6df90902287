/*
 * Suspends on the category request for categoryId and stores the Resource in categories.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

/** Fetches the product categories */
suspend fun fetchProductCategories(viewModel: ProductCategoryViewModel, categoryId: String) {
    // This assigns value, so it must run on the main thread.
    viewModel.categories.value = BaseRepository.safeApiCall { viewModel.repository.getAllCategories(categoryId) }
}

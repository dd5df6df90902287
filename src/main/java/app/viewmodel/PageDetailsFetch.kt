/*
 * Suspends on the repository's page request and stores the Resource in pageDetails.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

/** Fetches the details of a page */
suspend fun fetchPageDetails(viewModel: DetailsViewModel, id: String, type: String, langCode: String) {
    // This assigns value, so callers must be on the main thread.
    viewModel.pageDetails.value = BaseRepository.safeApiCall {
        viewModel.repository.getPageDetails(id, type, langCode)
    }
}

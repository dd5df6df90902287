/*
 * Wraps the repository's custom API call and stores the Resource in webViewResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun WebViewModel.fetchCustomApiData(items: String) {
    webViewResult.value =
        BaseRepository.safeApiCall { repository.getCustomApiData(items) }
}

/*
 * Fetches primary menu data for a URL and header data into primaryMenuResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun MenuViewModel.fetchPrimaryMenu(
    url: String,
    headerdata: String,
) {
    primaryMenuResult.value =
        BaseRepository.safeApiCall { repository.getPrimaryMenuData(url, headerdata) }
}

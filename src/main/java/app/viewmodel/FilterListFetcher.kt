/*
 * Loads the product filter list for a URL into filterList as a Resource.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun ProductListViewModel.fetchFilterList(url: String) {
    filterList.value =
        BaseRepository.safeApiCall { repository.getProductFilterList(url) }
}

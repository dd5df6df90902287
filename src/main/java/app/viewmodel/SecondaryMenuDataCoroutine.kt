/*
 * Loads a menu of the given type and locale and publishes the wrapped result to
 * secondaryMenuResult.
 */
package app.viewmodel

import app.repository.MenuDataContinuation
import app.shop.ui.BaseRepository

suspend fun MenuViewModel.secondaryMenuDataCoroutine(menuType: String, localeCode: String){
    secondaryMenuResult.value = BaseRepository.safeApiCall(
        MenuDataContinuation(repository, menuType, localeCode)
    )
}

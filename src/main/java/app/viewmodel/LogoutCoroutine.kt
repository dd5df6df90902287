/*
 * Logs out through the MyApps repository and publishes the wrapped result to logoutResult.
 */
package app.viewmodel

import app.repository.LogoutContinuation
import app.shop.ui.BaseRepository

suspend fun MyAppsViewModel.logoutCoroutine(){
    logoutResult.value = BaseRepository.safeApiCall(
        LogoutContinuation(repository)
    )
}

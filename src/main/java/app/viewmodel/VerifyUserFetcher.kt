/*
 * Verifies a username with its signature and stores the wrapped result in verifyUserResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun LoginViewModel.fetchVerifyUser(username: String, signature: String) {
    verifyUserResult.value = BaseRepository.safeApiCall {
        repository.executeVerifyUser(username, signature)
    }
}

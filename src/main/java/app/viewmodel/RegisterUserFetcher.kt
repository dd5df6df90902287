/*
 * Sends the registration request with its nonce and stores the wrapped LoginData Resource in
 * registerResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun LoginViewModel.fetchRegisterUser(
    urlRegisterUser: String,
    password: String,
    registerNonce: String,
) {
    registerResult.value = BaseRepository.safeApiCall {
        repository.executeRegisterUser(urlRegisterUser, password, registerNonce)
    }
}

/*
 * Runs the login request with its parameter map and stores the wrapped LoginData Resource in
 * loginResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun LoginViewModel.fetchPerformLogin(
    urlLogin: String,
    loginParams: HashMap<String, String>,
) {
    loginResult.value = BaseRepository.safeApiCall {
        repository.executePerformLogin(urlLogin, loginParams)
    }
}

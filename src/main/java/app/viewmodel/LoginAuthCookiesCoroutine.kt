package app.viewmodel

import app.network.safeApiCall
import app.repository.LoginAuthCookiesCall

suspend fun loginAuthCookies(
    mViewModel: LoginViewModel,
    email: String,
    password: String,
) {
    mViewModel.authCookiesResult.value =
        safeApiCall(LoginAuthCookiesCall(mViewModel.repository, email, password))
    // Cleared after delivery, so a later observer never replays old cookies but does receive null.
    mViewModel.authCookiesResult.value = null
}

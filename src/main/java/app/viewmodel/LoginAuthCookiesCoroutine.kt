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
    // Cleared after delivery to an active observer, so a later observer never replays old cookies but does receive null;
    // with no active observer the result is kept until it is delivered on resume.
    if (mViewModel.authCookiesResult.hasActiveObservers()) {
        mViewModel.authCookiesResult.value = null
    }
}

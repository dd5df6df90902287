/*
 * Sends tokenId, which may be null, and params to the register call, and stores the login result
 * in loginLiveData.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.RegisterUserCall

suspend fun registerUser(
    mViewModel: AdditionalFieldViewModel,
    tokenId: String?,
    params: HashMap<String, Any>,
) {
    mViewModel.loginLiveData.value =
        safeApiCall(RegisterUserCall(mViewModel.repository, tokenId, params))
}

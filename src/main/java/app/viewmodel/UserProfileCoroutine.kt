/*
 * Fetches the user profile and publishes the wrapped result to userProfileResult.
 */
package app.viewmodel

import app.repository.UserProfileContinuation
import app.shop.ui.BaseRepository

suspend fun ProfileViewModel.userProfileCoroutine(siteId: String, authToken: String){
    userProfileResult.value = BaseRepository.safeApiCall(
        UserProfileContinuation(repository, siteId,authToken)
    )
    // Reset to null straight after the profile is set, so an observer that attaches later receives
    // null, not the profile.
    userProfileResult.value = null
}

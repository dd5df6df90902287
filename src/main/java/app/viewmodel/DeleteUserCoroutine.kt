/*
 * Deletes a user through the profile repository and publishes the wrapped result to
 * deleteUserResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository
import app.repository.DeleteUserContinuation

suspend fun ProfileViewModel.deleteUserCoroutine(siteId: String, userId:String, authToken:String){
    // The continuation takes authToken before userId, the reverse of this function's order.
    deleteUserResult.value = BaseRepository.safeApiCall(
        DeleteUserContinuation(repository, siteId,authToken, userId)
    )
}

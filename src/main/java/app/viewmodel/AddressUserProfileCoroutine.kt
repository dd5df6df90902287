/*
 * Loads the profile for userEmail and storeKey into userProfileLiveData, then resets it to null
 * once an active observer has received it.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.AddressUserProfileCall

suspend fun addressUserProfile(
    mViewModel: AddressViewModel,
    userEmail: String,
    storeKey: String,
) {
    mViewModel.userProfileLiveData.value =
        safeApiCall(AddressUserProfileCall(mViewModel.repository, userEmail, storeKey))
    if (mViewModel.userProfileLiveData.hasActiveObservers()) {
        mViewModel.userProfileLiveData.value = null
    }
}

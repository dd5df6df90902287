/*
 * Loads the settings for storeKey into settingsLiveData; LiveData.value must be set on the main
 * thread.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.SplashSettingsCall

suspend fun splashSettings(
    mViewModel: SplashViewModel,
    storeKey: String,
) {
    mViewModel.settingsLiveData.value =
        safeApiCall(SplashSettingsCall(mViewModel.repository, storeKey))
}

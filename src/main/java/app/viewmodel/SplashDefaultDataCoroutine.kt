/*
 * Loads the default data for storeKey into defaultDataLiveData; LiveData.value must be set on the
 * main thread.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.SplashDefaultDataCall

suspend fun splashDefaultData(
    mViewModel: SplashViewModel,
    storeKey: String,
) {
    mViewModel.defaultDataLiveData.value =
        safeApiCall(SplashDefaultDataCall(mViewModel.repository, storeKey))
}

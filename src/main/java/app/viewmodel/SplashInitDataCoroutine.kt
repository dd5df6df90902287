/*
 * Loads the init data for storeKey into initDataLiveData; LiveData.value requires the main thread.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.SplashInitDataCall

suspend fun splashInitData(
    mViewModel: SplashViewModel,
    storeKey: String,
) {
    mViewModel.initDataLiveData.value =
        safeApiCall(SplashInitDataCall(mViewModel.repository, storeKey))
}

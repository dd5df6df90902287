/*
 * Loads storeKey's dashboard into dashboardLiveData; LiveData.value must be set on the main
 * thread.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.HomeDashboardCall

suspend fun homeDashboard(
    mViewModel: HomeViewModel,
    storeKey: String,
) {
    mViewModel.dashboardLiveData.value =
        safeApiCall(HomeDashboardCall(mViewModel.repository, storeKey))
}

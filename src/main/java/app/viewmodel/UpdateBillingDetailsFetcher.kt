/*
 * Sends the billing update with the password and parameter map, storing the returned profile
 * Resource in userProfileResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun BillingViewModel.fetchUpdateBillingDetails(
    url: String,
    password: String,
    billingParams: HashMap<String, Any?>,
) {
    userProfileResult.value = BaseRepository.safeApiCall {
        repository.executeUpdateBillingDetails(url, password, billingParams)
    }
}

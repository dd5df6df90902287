/*
 * Fetches country data with the given token through the profile repository and publishes the
 * wrapped result to countryDataResult.
 */
package app.viewmodel

import app.repository.ProfileCountriesContinuation
import app.shop.ui.BaseRepository

suspend fun ProfileViewModel.profileCountryDataCoroutine(authToken:String){
    countryDataResult.value = BaseRepository.safeApiCall(
        ProfileCountriesContinuation(repository, authToken)
    )
}

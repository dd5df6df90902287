/*
 * Fetches country data with the given token through the cart repository and publishes the wrapped
 * result to countryResult.
 */
package app.viewmodel

import app.repository.CartCountriesContinuation
import app.shop.ui.BaseRepository

suspend fun CartViewModel.cartCountryDataCoroutine(authToken:String){
    countryResult.value = BaseRepository.safeApiCall(
        CartCountriesContinuation(repository, authToken)
    )
}

/*
 * Loads the country list for the cart, passing apiKey alongside the default headers.
 */
package app.repository

suspend fun CartRepository.getAllCountries(
    apiKey:String
)=safeApiCall {
    apiInterface.getAllCountries(apiKey,headers())
}

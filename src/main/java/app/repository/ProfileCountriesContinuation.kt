/*
 * Profile-side country lookup; it makes the same call as the cart version, but through api.
 */
package app.repository

suspend fun ProfileRepository.getAllCountries(
    apiKey:String
) = safeApiCall {
    api.getAllCountries(apiKey,headers())
}

/*
 * Loads rewards and points for apiKey through CartRepository's apiInterface, inside safeApiCall.
 */
package app.repository

suspend fun CartRepository.getRewardsAndPoints(
    apiKey: String
) = safeApiCall {
    apiInterface.getRewardsAndPoints(apiKey, headers())
}

/*
 * Logs out through safeApiCall, using the headers() that MyAppsRepository defines itself.
 */
package app.repository

suspend fun MyAppsRepository.logout(
) = safeApiCall {
    api.logout(headers())
}

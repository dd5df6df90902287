/*
 * Runs fetchApps on the IO dispatcher without safeApiCall, so any failure propagates to the
 * caller.
 */
package app.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MyAppsRepository.fetchApps(
    query: HashMap<String, Any>
) = withContext(Dispatchers.IO) {
    api.fetchApps(headers(), query)
}

/*
 * Deletes userId, building headers from both apiKey and authorization before the call.
 */
package app.repository

suspend fun ProfileRepository.deleteUser(
    userId: String, apiKey: String, authorization: String
) = safeApiCall {
    api.deleteUser(userId, headers(apiKey, authorization))
}

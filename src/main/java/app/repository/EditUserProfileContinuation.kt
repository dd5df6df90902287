/*
 * Updates the profile fields in map for userId through the same updateDetails endpoint that
 * billing uses.
 */
package app.repository

suspend fun ProfileRepository.editUserProfile(
    userId:String,
    apiKey:String,
    map:HashMap<String,Any>
) =safeApiCall {
    api.updateDetails(userId, headers(apiKey), map)
}

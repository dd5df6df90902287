/*
 * Changes a user's password; apiKey feeds the headers and map carries the fields.
 */
package app.repository

suspend fun ProfileRepository.changePassword(
    userId:String,
    apiKey:String,
    map:HashMap<String,String>
) = safeApiCall {
    api.changePassword(userId,headers(apiKey),map)
}

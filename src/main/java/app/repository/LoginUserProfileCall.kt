/*
 * Fetches the user profile at an endpoint, sending headers that LoginRepository builds from the
 * token.
 */
package app.repository

// Split from LoginRepository.getUserProfile
class LoginUserProfileCall(
    private val repository: LoginRepository,
    private val endpoint: String,
    private val token: String
) {
    suspend operator fun invoke() =
        repository.api.getUserProfile(endpoint, repository.headers(token))
}

/*
 * Requests the user's auth cookies at an endpoint, sending headers that the repository builds from
 * the token.
 */
package app.repository

// Split from LoginRepository.getUserAuthCookies
class LoginAuthCookiesCall(
    private val repository: LoginRepository,
    private val endpoint: String,
    private val token: String
) {
    suspend operator fun invoke() =
        repository.api.getUserAuthCookies(endpoint, repository.headers(token))
}

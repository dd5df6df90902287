/*
 * Logs a user in at an endpoint, passing the caller's map as a separate argument beside the
 * repository's headers().
 */
package app.repository

import java.util.HashMap

// Split from LoginRepository.userLogin
class LoginUserLoginCall(
    private val repository: LoginRepository,
    private val endpoint: String,
    private val headers: HashMap<String, String>
) {
    suspend operator fun invoke() =
        repository.api.userLogin(
            endpoint,
            repository.headers(),
            headers
        )
}

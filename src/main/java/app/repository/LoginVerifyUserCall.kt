/*
 * Verifies a username at an endpoint, with headers() called without a token.
 */
package app.repository

import java.util.HashMap

// Split from LoginRepository.verifyUser
class LoginVerifyUserCall(
    private val repository: LoginRepository,
    private val endpoint: String,
    private val username: String
) {
    suspend operator fun invoke() =
        repository.api.verifyUser(
            endpoint,
            repository.headers(),
            HashMap<String, String>().apply {
                // The request map carries just the username key.
                put("username", username)
            }
        )
}

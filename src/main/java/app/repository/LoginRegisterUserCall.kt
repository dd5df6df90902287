/*
 * Registers a user at an endpoint by sending a fixed-key map through LoginRepository's API.
 */
package app.repository

import java.util.HashMap

// Split from LoginRepository.registerUser
class LoginRegisterUserCall(
    private val repository: LoginRepository,
    private val endpoint: String,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke(): Any {
        return repository.api.registerUser(
            endpoint,
            repository.headers(),
            HashMap<String, Any>().apply {
                // Only email and password vary; the other six keys always carry constants, so
                // names, phone and social fields cannot be set here.
                put("email", email)
                put("password", password)
                put("first_name", "")
                put("last_name", "")
                put("register_type", "0")
                put("social_access_token", "")
                put("social_id", "")
                put("phone", "")
            }
        )
    }
}

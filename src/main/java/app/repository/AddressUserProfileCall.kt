/*
 * Fetches the user profile at an endpoint, sending headers that the repository builds from the
 * token.
 */
package app.repository

// Split from AddressRepository.getUserProfile
class AddressUserProfileCall(
    private val repository: AddressRepository,
    private val endpoint: String,
    private val token: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getUserProfile(endpoint, repository.headers(token))
}

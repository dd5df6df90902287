/*
 * Fetches default data from an endpoint through SplashRepository's API, with headers() called
 * without a token.
 */
package app.repository

// Split from SplashRepository.getDefaultData
class SplashDefaultDataCall(
    private val repository: SplashRepository,
    private val endpoint: String
) {
    suspend operator fun invoke() =
        repository.api.getDefaultData(endpoint, repository.headers())
}

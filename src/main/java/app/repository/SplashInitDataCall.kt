/*
 * Fetches init data from an endpoint through SplashRepository's API, with headers() called without
 * a token.
 */
package app.repository

// Split from SplashRepository.getInitData
class SplashInitDataCall(
    private val repository: SplashRepository,
    private val endpoint: String
) {
    suspend operator fun invoke() =
        repository.api.getInitData(endpoint, repository.headers())
}

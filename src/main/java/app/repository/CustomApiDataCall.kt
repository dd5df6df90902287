/*
 * Fetches data from any given endpoint through WebviewRepository's API, with headers() called
 * without a token.
 */
package app.repository

// Split from WebviewRepository.getCustomApiData
class CustomApiDataCall(
    private val repository: WebviewRepository,
    private val endpoint: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getCustomApiData(endpoint, repository.headers() )
}

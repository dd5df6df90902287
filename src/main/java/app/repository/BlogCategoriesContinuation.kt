/*
 * Fetches all blog categories for apiKey through CategoryRepository's api, wrapped in safeApiCall.
 */
package app.repository

suspend fun CategoryRepository.getAllBlogCategories(
    apiKey:String
) = safeApiCall {
    api.getAllBlogCategories(apiKey,headers())
}

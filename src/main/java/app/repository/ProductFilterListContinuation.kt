/*
 * Fetches the filter options for filterKey using the product-list client and default headers.
 */
package app.repository

suspend fun ProductListRepository.getFilterList(
    filterKey:String
)= safeApiCall {
    apiInterface.getFilterList(filterKey,headers())
}

/*
 * Requests menu data for key_type and key_byLang, wrapped in safeApiCall.
 */
package app.repository

suspend fun MenuRepository.getMenuData(
    key_type:String,
    key_byLang:String
) =safeApiCall {
    api.getMenuData(key_type,headers(),key_byLang)
}

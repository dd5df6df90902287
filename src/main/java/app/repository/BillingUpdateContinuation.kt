/*
 * Sends the billing changes in map for billingId, with headers built from auth, inside
 * safeApiCall.
 */
package app.repository

suspend fun BillingRepository.updateBillingDetails(
    billingId:String,
    auth:String,
    map:HashMap<String,Any>
) =safeApiCall {
    apiInterface.updateDetails(billingId,headers(auth),map)
}

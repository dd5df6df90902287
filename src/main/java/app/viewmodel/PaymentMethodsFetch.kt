/*
 * Suspends on the payment methods request for the token and stores the Resource.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

/** Fetches the available payment methods */
suspend fun fetchPaymentMethods(viewModel: PaymentsViewModel, authToken: String) {
    // This assigns value, so it must run on the main thread.
    viewModel.paymentMethods.value = BaseRepository.safeApiCall { viewModel.repository.getPaymentMethods(authToken) }
}

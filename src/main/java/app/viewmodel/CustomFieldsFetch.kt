/*
 * Suspends on the repository call and stores the returned Resource in checkoutFields.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

/** Fetches the checkout custom fields */
suspend fun fetchCustomFields(viewModel: CheckoutFieldsViewModel, formId: String) {
    // This assigns value, so it must run on the main thread.
    viewModel.checkoutFields.value = BaseRepository.safeApiCall { viewModel.repository.getCustomFields(formId) }
}

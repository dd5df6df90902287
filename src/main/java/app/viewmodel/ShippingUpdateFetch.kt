package app.viewmodel

import app.shop.ui.BaseRepository

/** Updates the user's shipping details and posts the resulting profile */
suspend fun updateShippingDetails(
    viewModel: ShippingViewModel,
    token: String,
    userId: String,
    shippingModel: HashMap<String, Any>
) {
    // This sets value directly, so the caller must resume on the main thread.
    viewModel.userProfile.value = BaseRepository.safeApiCall {
        viewModel.repository.updateShippingDetails(token, userId, shippingModel)
    }
}

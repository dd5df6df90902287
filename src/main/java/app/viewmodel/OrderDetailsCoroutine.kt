/*
 * Fetches the details of order id using the given body and publishes the Resource from
 * BaseRepository.safeApiCall to the payments view model's orderStatus.
 */
package app.viewmodel

import app.shop.ui.BaseRepository
import com.obvomex.shop.network.models.order.GetOrderDetails

class OrderDetailsCoroutine(
    private val viewModel: PaymentsViewModel,
    private val id: String,
    private val body: GetOrderDetails
) {
    suspend operator fun invoke() {
        val liveData = viewModel.orderStatus
        val result = BaseRepository.safeApiCall {
            viewModel.repository.getOrderDetails(id, body)
        }
        // The value is assigned directly, so this must run on the main thread.
        liveData.value = result
    }
}

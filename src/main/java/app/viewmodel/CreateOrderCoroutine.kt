/*
 * Creates an order through the payments view model's repository and posts the Resource from
 * BaseRepository.safeApiCall to createOrderResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

class CreateOrderCoroutine(
    private val viewModel: PaymentsViewModel,
    private val id: String,
    private val list: HashMap<String, Any>,
    private val rewardCode: String
) {
    suspend operator fun invoke() {
        val liveData = viewModel.createOrderResult
        val result = BaseRepository.safeApiCall {
            // The repository takes rewardCode before list, which is the reverse of the constructor
            // order.
            viewModel.repository.createOrder(id, rewardCode, list)
        }

        liveData.value = result
    }
}

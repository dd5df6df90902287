/*
 * Keeps LiveData for payment methods, the order creation result and order status.
 * fetchPaymentMethods fills paymentMethods.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PaymentRepository
import app.util.Resource
import com.obvomex.shop.network.models.order.CreateOrderResponse
import com.obvomex.shop.network.models.payments.PaymentMethodResponse
import kotlinx.coroutines.launch

class PaymentsViewModel constructor(
    val repository: PaymentRepository
) : ViewModel() {

    val paymentMethods: MutableLiveData<Resource<List<PaymentMethodResponse>>> = MutableLiveData()
    val createOrderResult: MutableLiveData<Resource<CreateOrderResponse>> = MutableLiveData()
    val orderStatus: MutableLiveData<Resource<Any>> = MutableLiveData()

    /**
     * Returns at once. The order work runs in viewModelScope through createOrderCoroutine, so
     * clearing the ViewModel before it finishes cancels it.
     */
    fun createOrder(jwtToken: String?, token: String, body: HashMap<String, Any>) {
        viewModelScope.launch {
            createOrderCoroutine(jwtToken, token, body)
        }
    }
}

/*
 * Holds one LiveData for a plain CreateOrderResponse, which is not wrapped in Resource.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.shop.network.models.order.CreateOrderResponse

class OrderViewModel : ViewModel() {
    val createOrderResult: MutableLiveData<CreateOrderResponse> = MutableLiveData()

}

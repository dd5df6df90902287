/*
 * Holds shipping state in two slots. userProfile is filled by updateShippingDetails with the
 * profile returned after an update, and shippingMethods is filled by fetchShippingMethods.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ShippingRepository
import app.shop.ui.BaseRepository
import app.util.Resource
import com.obvomex.shop.network.models.shipping.ShippingMethodModel
import com.obvomex.shop.network.models.shipping.ShippingMethodResponse
import com.obvomex.shop.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class ShippingViewModel constructor(
    val repository: ShippingRepository
) : ViewModel() {

    val userProfile: MutableLiveData<Resource<UserProfileData>> = MutableLiveData()
    val shippingMethods = MutableLiveData<Resource<List<ShippingMethodResponse>>>()

    /**
     * Launches in viewModelScope, whose main dispatcher allows the value assignment. The nullable
     * token and model reach the repository unchanged, and clearing the ViewModel cancels a pending
     * request.
     */
    fun fetchShippingMethods(jwtToken: String?, shippingModel: ShippingMethodModel?) {
        viewModelScope.launch {
            shippingMethods.value =
                BaseRepository.safeApiCall { repository.fetchShippingMethodList(jwtToken, shippingModel) }
        }
    }

}

/*
 * Sends billing detail updates through BillingRepository: updateBillingDetails launches
 * fetchUpdateBillingDetails, whose wrapped user profile result lands in userProfileResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.BillingRepository
import com.obvomex.shop.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch
import network.Resource

class BillingViewModel(val repository: BillingRepository) : ViewModel() {

    val userProfileResult = MutableLiveData<Resource<UserProfileData>>()

    fun updateBillingDetails(url: String, password: String, billingParams: HashMap<String, Any?>) {
        // The coroutine belongs to viewModelScope, so clearing the view model cancels it and no
        // result is then stored.
        viewModelScope.launch { fetchUpdateBillingDetails(url, password, billingParams) }
    }

}

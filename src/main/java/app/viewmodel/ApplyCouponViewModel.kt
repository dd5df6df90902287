/*
 * Checks coupons for the given items: checkCoupon launches fetchCouponCheck on viewModelScope,
 * which stores the repository's wrapped response in couponResult for observers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ApplyCouponRepository
import com.obvomex.shop.network.models.cart.CouponModelElement
import kotlinx.coroutines.launch
import network.Resource

class ApplyCouponViewModel(val repository: ApplyCouponRepository) : ViewModel() {
    val couponResult: MutableLiveData<Resource<List<CouponModelElement>>> = MutableLiveData()

    fun checkCoupon(items: String) {
        // Overlapping calls each start their own coroutine, and the one finishing last sets
        // couponResult.
        viewModelScope.launch {
            fetchCouponCheck(items)
        }
    }
}

/*
 * Holds observable coupon, cart, total, discount and UI-flag state that other code reads and
 * writes directly. Its one method, showEmptyCart, only sets emptyCartVisible to true.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.shop.Mvvm.model.response.Coupon.CouponResponseModel
import com.obvomex.shop.RoomDatabase.CartTableEntity

class CouponViewModel : ViewModel() {
    val coupons = MutableLiveData<List<CouponResponseModel>>()
    val discountAmount = MutableLiveData<Float>()
    val couponList = MutableLiveData<ArrayList<CouponResponseModel>>()
    val cartItems = MutableLiveData<ArrayList<CartTableEntity>>()
    val checkoutEnabled = MutableLiveData<Boolean>()
    val emptyCartVisible = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()
    val isUpdating = MutableLiveData<Boolean>()
    val total = MutableLiveData<Float>()
    /**
     * A plain list rather than LiveData, so adding or removing coupons here notifies no observers.
     */
    var appliedCoupons = ArrayList<CouponResponseModel>()

    fun showEmptyCart() {
        emptyCartVisible.value = true
    }

}

package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.shop.network.models.cart.CartProductItem
import com.obvomex.shop.network.models.cart.CouponModelElement
import com.obvomex.shop.network.models.shipping.Coupons

class CouponViewModel : ViewModel() {
    val coupons = MutableLiveData<List<Coupons>>()
    val discountAmount = MutableLiveData<Float>()
    val couponList = MutableLiveData<ArrayList<CouponModelElement>>()
    val cartItems = MutableLiveData<ArrayList<CartProductItem>>()
    val checkoutEnabled = MutableLiveData<Boolean>()
    val emptyCartVisible = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()
    val isUpdating = MutableLiveData<Boolean>()
    val total = MutableLiveData<Float>()
    /**
     * A plain list, not LiveData, so changing it notifies no observer.
     */
    var appliedCoupons = ArrayList<CouponModelElement>()

    /**
     * Uses value rather than postValue, so this must be called on the main thread.
     */
    fun showEmptyCart() {
        emptyCartVisible.value = true
    }

}

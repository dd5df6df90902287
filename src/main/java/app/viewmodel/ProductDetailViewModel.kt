/*
 * Holds UI state for a product detail screen as LiveData: images, selected index, wishlist and
 * availability flags, variant options paired with a string, and the chosen variant. Nothing here
 * fills them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.shop.network.models.productDetail.ProductDetailsImageModel

class ProductDetailViewModel : ViewModel() {
    val productImages = MutableLiveData<ProductDetailsImageModel>()
    val selectedIndex = MutableLiveData<Int>()

    val isWishlisted = MutableLiveData<Boolean>()

    val isAvailable = MutableLiveData<Boolean>()

    val variantOptions = MutableLiveData<Pair<List<String>, String>>()

    val selectedVariant = MutableLiveData<String>()
}

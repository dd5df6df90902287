/*
 * Holds the category list that fetchProductCategories requests through this ViewModel's public
 * repository.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ProductCategoryRepository
import app.util.Resource
import com.obvomex.shop.network.models.productCategory.ProductCategoryResponse

class ProductCategoryViewModel(val repository: ProductCategoryRepository) :
    ViewModel() {
    /**
     * Its value stays null until the first fetch assigns it.
     */
    val categories: MutableLiveData<Resource<List<ProductCategoryResponse>>> = MutableLiveData()

}

/*
 * Shared state for category screens: the coroutine classes write Resource-wrapped results into
 * these LiveData holders, and the UI observes them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource
import app.repository.CategoryRepository
import com.obvomex.shop.network.models.blogCategories.BlogCategories
import com.obvomex.shop.network.models.customApi.pages.CustomPageList

class CategoryViewModel(val repository: CategoryRepository) : ViewModel() {
    /**
     * Written by CustomCategoriesCoroutine.
     */
    val customCategories = MutableLiveData<Resource<CustomPageList>>()
    /**
     * Written by BlogCategoriesCoroutine.
     */
    val blogCategories = MutableLiveData<Resource<BlogCategories>>()
}

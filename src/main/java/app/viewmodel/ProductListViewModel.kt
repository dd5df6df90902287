/*
 * Supplies a paged product list and a filter list. filterFlow builds a new ProductListPagingSource
 * from the current query, filterState, defaults, listener and refreshEnabled each time paging
 * needs a source, so callers must set these before the flow is collected.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.repository.ProductListRepository
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.filterSort.FilterResponse
import kotlinx.coroutines.launch
import listener.ProductVariationListener
import network.Resource
import okhttp3.ResponseBody
import paging.ProductListPagingSource

class ProductListViewModel(val repository: ProductListRepository) : ViewModel() {

    var defaults: DefaultData? = null
    lateinit var listener: ProductVariationListener
    var refreshEnabled: Boolean = false
    var sortOption: String = ""
    var query: String = ""
    var filterState: HashMap<String, Any> = hashMapOf()

    val filterList: MutableLiveData<Resource<List<FilterResponse>>> = MutableLiveData()
    val responseBody = MutableLiveData<Resource<ResponseBody>>()

    /**
     * The factory lambda runs when the flow is collected or invalidated, not at construction; a
     * null defaults or unset listener throws then. cachedIn keeps loaded pages in viewModelScope,
     * shared across collectors.
     */
    val filterFlow = Pager(
        config = PagingConfig(pageSize = 20),
    ) { ProductListPagingSource(repository, query, filterState, defaults!!, listener, refreshEnabled) }
        .flow.cachedIn(viewModelScope)

    fun getFilterList(url: String) {
        viewModelScope.launch { fetchFilterList(url) }
    }
}

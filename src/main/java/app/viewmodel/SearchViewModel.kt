/*
 * Product search state feeding a paged results flow. searchQuery, filters, sortOrder and listener
 * are read each time the pager builds a ProductSearchSource.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listener.SearchListener
import app.paging.ProductSearchSource
import app.repository.ProductSearchRepository

class SearchViewModel(
    private val repository: ProductSearchRepository
) : ViewModel() {

    var searchQuery: String = ""
    /**
     * The reference never changes, so filters are edited in place. Null values are allowed.
     */
    val filters: HashMap<String, Any?> = hashMapOf()
    var sortOrder: String = ""
    /**
     * Must be assigned before results is first collected, or the factory throws.
     */
    lateinit var listener: SearchListener

    /**
     * Page size is 20. A refresh is needed for changed search parameters to reach a new source.
     */
    val results = Pager(PagingConfig(20), null) {
        ProductSearchSource(repository, searchQuery, filters, sortOrder, listener)
    }.flow.cachedIn(viewModelScope)

    val searchData = MutableLiveData<Any>()
}

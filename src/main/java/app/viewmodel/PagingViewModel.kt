/*
 * Serves paged item and category lists from one ProductsRepository, both driven by a shared search
 * query and filter map. Each pager's factory calls getSearchQuery() and getFilterParams() when it
 * builds a new source, so the setters affect only sources built afterwards. Calling a setter does
 * not itself reload either flow.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.viewmodel.CategoriesProviderFactory
import app.viewmodel.ItemsProviderFactory
import app.repository.ProductsRepository

class PagingViewModel constructor(
    private val repository: ProductsRepository
) : ViewModel() {

    var itemsFlow = Pager(PagingConfig(pageSize = 20)) {
        ItemsProviderFactory(repository, getSearchQuery(), getFilterParams())
    }.flow.cachedIn(viewModelScope)

    val categoriesFlow = Pager(PagingConfig(pageSize = 20)) {
        CategoriesProviderFactory(repository, getSearchQuery(), getFilterParams())
    }.flow.cachedIn(viewModelScope)

    private var searchQuery: String = ""
    private var filterParams = HashMap<String, Any>()

    fun getSearchQuery(): String {
        return searchQuery
    }

    fun setSearchQuery(query: String) {
        searchQuery = query
    }

    fun getFilterParams(): HashMap<String, Any> {
        return filterParams
    }

    /**
     * Keeps the caller's map object itself, so later edits to that map are seen by any source
     * built after them.
     */
    fun setFilterParams(params: HashMap<String, Any>) {
        filterParams = params
    }
}

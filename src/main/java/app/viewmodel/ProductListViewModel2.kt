/*
 * Supplies paged menu data built from a mutable query and filters.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.paging.MenuSource
import app.repository.MenuRepository2

class ProductListViewModel2(val repository: MenuRepository2) : ViewModel() {

    var query: String = ""
    var filters: HashMap<String, Any> = hashMapOf()

    /**
     * Each refresh calls the factory, which captures the current query and filters in a new
     * MenuSource with pages of 20. cachedIn keeps loaded pages across collectors within
     * viewModelScope.
     */
    val menuFlow = Pager(PagingConfig(20), null) {
        MenuSource(repository, query, filters)
    }.flow.cachedIn(viewModelScope)


}

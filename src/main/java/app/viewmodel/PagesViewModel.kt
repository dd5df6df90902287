/*
 * Holds page search state and a paged stream of pages.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listener.PagesListener
import app.network.Resource
import app.paging.PagesSource
import app.repository.PagesRepository
import com.obvomex.shop.network.models.pagesData.PagesData

class PagesViewModel(private val repository: PagesRepository) : ViewModel() {

    val pages = MutableLiveData<Resource<PagesData>>()
    /**
     * Each new PagesSource reads query when it is created, so a change only takes effect after the
     * paging data is refreshed.
     */
    var query: String = ""
    var filters: HashMap<String, Any> = hashMapOf()
    /**
     * Must be assigned before pagesFlow is first collected, because the source factory reads it.
     */
    lateinit var listener: PagesListener

    /**
     * The factory builds a fresh PagesSource with pages of 20 on each refresh. cachedIn shares the
     * loaded pages with all collectors for as long as viewModelScope lives.
     */
    val pagesFlow = Pager(PagingConfig(20), null) {
        PagesSource(repository, query, filters, listener)
    }.flow.cachedIn(viewModelScope)
}

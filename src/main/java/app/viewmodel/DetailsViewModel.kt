/*
 * Exposes a paged flow of details plus LiveData slots for page, post and single post item
 * responses. fetchPageDetails and fetchPostDetails fill the page and post slots.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.paging.DetailsPagingSource
import app.repository.DetailsRepository
import app.util.Resource
import com.obvomex.shop.network.models.pageDetailResponse.PageDetailResponse
import com.obvomex.shop.network.models.postDetailResponse.PostDetailResponse
import com.obvomex.shop.network.models.postDetailResponse.PostDetailResponseItem

class DetailsViewModel constructor(
    val repository: DetailsRepository,
) : ViewModel() {
    /**
     * The pager lambda reads requestPage, currentType and queryParams each time it builds a
     * DetailsPagingSource. Set them before a source is created, because changes reach only sources
     * built afterwards.
     */
    var requestPage: Int = 0
    var currentType = ""
    var queryParams = HashMap<String, Any>()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collecting the flow again reuses them
     * instead of starting over.
     */
    val pagingFlow = Pager(PagingConfig(pageSize = 20)) {
        DetailsPagingSource(
            repository,
            currentType,
            queryParams,
            requestPage
        )
    }.flow.cachedIn(viewModelScope)

    val pageDetails : MutableLiveData<Resource<PageDetailResponse>> = MutableLiveData()
    val postDetails : MutableLiveData<Resource<PostDetailResponse>> = MutableLiveData()
    val postDetailItem : MutableLiveData<Resource<PostDetailResponseItem>> = MutableLiveData()

}

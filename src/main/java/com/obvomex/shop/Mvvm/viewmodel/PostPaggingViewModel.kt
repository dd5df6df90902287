/*
 * Serves blog list entries to the UI as one paged Flow, loaded through PostPageSource with the
 * Hilt-injected ApiServiceForPagging.
 */
package com.obvomex.shop.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.Data.Repository.PostPageSource
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class PostPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {


    /**
     * Loads pages of 20 with no null placeholders. Each refresh gets a new PostPageSource from the
     * factory, and cachedIn keeps loaded pages for new collectors until viewModelScope ends.
     */
    val getAllPostType: Flow<PagingData<BlogListResponseModel>> = Pager(
        config = PagingConfig(
        pageSize = 20,
        enablePlaceholders = false
    ),
        pagingSourceFactory = { PostPageSource(apiService) }
    ).flow
        .cachedIn(viewModelScope)
    override fun onCleared() {
        super.onCleared()
    }

}

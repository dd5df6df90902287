/*
 * Exposes three paged product Flows. Each is built by its own Pager over a new
 * ProductPageSourceForFilter, using the Hilt-injected ApiServiceForPagging and identical page
 * settings. Since no two properties share a cache, collecting different ones starts separate loads
 * against the service.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.Data.Repository.ProductPageSourceForFilter
import com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ProductPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {


    /**
     * Loads pages of 20 items without placeholders. cachedIn ties the loaded pages to
     * viewModelScope, so they survive configuration changes and are dropped when the view model is
     * cleared.
     */
    val getAllProducts: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        config = PagingConfig(
            pageSize = 20,
        enablePlaceholders = false
    ),
        pagingSourceFactory = { ProductPageSourceForFilter(apiService) }
    ).flow
        .cachedIn(viewModelScope)

    /**
     * This uses the same config as getAllProducts but takes its data from ProductPageSourceForFilter.
     * getAllProducts2 is a separate Pager built the same way, so each flow has its own cache and load
     * state.
     */
    val getAllProducts1: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        config = PagingConfig(
        pageSize = 20,
        enablePlaceholders = false
    ),
        pagingSourceFactory = { ProductPageSourceForFilter(apiService) }
    ).flow
        .cachedIn(viewModelScope)

    val getAllProducts2: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        config = PagingConfig(
            pageSize = 20,
        enablePlaceholders = false
    ),
        pagingSourceFactory = { ProductPageSourceForFilter(apiService) }
    ).flow
        .cachedIn(viewModelScope)

    /**
     * Logs when the view model is cleared, at which point viewModelScope and the cached paging
     * flows above are cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        Log.e("isClear","1")
    }

}

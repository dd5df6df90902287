/*
 * Builds one Pager per view model and gives it a new MyOrderPageSource over the injected service
 * each time paging needs a fresh source. The flow is cached in viewModelScope, so collectors that
 * return after a configuration change share the pages already loaded instead of fetching them
 * again.
 */
package com.obvomex.shop.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.Data.Repository.MyOrderPageSource
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in customer's orders for the my-orders screen, paged from MyOrderPageSource and
 * cached in viewModelScope.
 */
@HiltViewModel
class MyOrderPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /**
     * Each page asks for MyOrderPageSource.PAGE_SIZE orders. With placeholders off, the list grows
     * only by rows that have loaded and never holds null slots for rows still to come.
     */
    val getAllMyOrder: Flow<PagingData<CustomerMyOrdersPaggerModel>> = Pager(
        config = PagingConfig(
            pageSize = MyOrderPageSource.PAGE_SIZE,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { MyOrderPageSource(apiService) }
    ).flow
        .cachedIn(viewModelScope)
}

package com.obvomex.shop.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.Data.Repository.MyAppsPageSource
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel.Data

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * The portal user's apps for the "my apps" screen, paged from MyAppsPageSource and cached in
 * viewModelScope, so collecting again after rotation reuses the loaded pages.
 */
@HiltViewModel
class MyAppsPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /** All of the user's apps. */
    val getAllMyApps: Flow<PagingData<Data>> = pager("")

    /** The user's apps that match [text]; each call starts a new paged search. */
    fun searchMyApps(text: String): Flow<PagingData<Data>> = pager(text)

    private fun pager(search: String): Flow<PagingData<Data>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { MyAppsPageSource(apiService, search) }
    ).flow
        .cachedIn(viewModelScope)
}

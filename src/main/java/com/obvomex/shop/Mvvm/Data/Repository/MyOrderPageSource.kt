/*
 * Serves the Paging library one page of the customer's orders per load call. Each load reads the
 * order endpoint path and the saved login response from preferences, appends the page number and
 * PAGE_SIZE to the path, and signs the request with the login's token type and access token. The
 * returned orders become a Page whose keys point at the neighbouring pages.
 */
package com.obvomex.shop.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import java.io.IOException

import retrofit2.HttpException

/**
 * Pages of the signed-in customer's orders, [PAGE_SIZE] a page, signed with the token stored at
 * sign-in (login_data); without one the store refuses and the load fails. Paging stops at the
 * first empty page.
 */
class MyOrderPageSource(
    private val apiService: ApiServiceForPagging
) : PagingSource<Int, CustomerMyOrdersPaggerModel>() {

    /**
     * Pages are numbered from 1, and this first page is the only one without a previous key.
     */
    private val DEFAULT_PAGE_INDEX = 1

    /**
     * Null makes every refresh restart from DEFAULT_PAGE_INDEX.
     */
    override fun getRefreshKey(state: PagingState<Int, CustomerMyOrdersPaggerModel>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerMyOrdersPaggerModel> {
        // A null key comes with the first load and with a refresh, so both start at page 1.
        val position = params.key ?: DEFAULT_PAGE_INDEX
        return try {
            val prefs = NewSharedPreference.getInstance()
            // The stored sign-in response is parsed on every load, so signing in again changes the
            // token from the next page on.
            val login = Gson().fromJson(prefs.getString("login_data"), CustomerLoginResponse::class.java)
            // With page 2 the query becomes ?page=2&per_page=10, and a login with token type
            // Bearer sends "Bearer " followed by its token. When no login is stored, the
            // authorization value is left empty.
            val response = apiService.getAllMyOrder(
                prefs.getString(Constants.getMyOrderApi) + "?page=$position&per_page=$PAGE_SIZE",
                "application/json",
                prefs.getString(Constants.AMS_CLIENT_ID),
                prefs.getString(Constants.AMS_CLIENT_SECRET),
                "application/json",
                "Android",
                "",
                Constants.APP_CODE_VERSION,
                "",
                login?.let { "${it.token_type} ${it.access_token}" } ?: "",
                prefs.getString("UDID")
            )
            // A page with fewer than PAGE_SIZE orders still sets a next key. If page 2 returns 4
            // orders, page 3 is requested, and its empty answer ends the list.
            LoadResult.Page(
                data = response,
                prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1,
                nextKey = if (response.isEmpty()) null else (position + 1)
            )
        } catch (exception: IOException) {
            // A lost connection and an HTTP error status both reach Paging as LoadResult.Error.
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }

    companion object {
        /**
         * This is only the per_page value asked of the store; the paging keys do not depend on it.
         */
        const val PAGE_SIZE = 10
    }
}

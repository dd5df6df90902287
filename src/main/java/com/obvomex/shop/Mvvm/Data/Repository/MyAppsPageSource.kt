/*
 * Serves the Paging library one page of portal apps per load call. Each load turns the page key
 * into a user-app URL, sends it with the stored client credentials, the app version, the device id
 * and the stored bearer token, and wraps the returned list in a Page whose keys point at the
 * neighbouring pages. Preferences are read again on every load, so a new token takes effect from
 * the next page.
 */
package com.obvomex.shop.Mvvm.Data.Repository

import android.net.Uri
import android.provider.Settings

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.obvomex.shop.BuildConfig
import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel.Data
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp

import java.io.IOException

import retrofit2.HttpException

/**
 * Pages of the signed-in portal user's apps, from the portal's user-app list. A non-empty
 * [search] asks only for the apps whose name matches it. Paging stops at the first empty page.
 */
class MyAppsPageSource(
    private val apiService: ApiServiceForPagging,
    private val search: String = ""
) : PagingSource<Int, Data>() {

    /**
     * Pages are numbered from 1, and this first page is the only one without a previous key.
     */
    private val DEFAULT_PAGE_INDEX = 1

    /**
     * Null makes every refresh restart from DEFAULT_PAGE_INDEX.
     */
    override fun getRefreshKey(state: PagingState<Int, Data>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> {
        // A null key comes with the first load and with a refresh, so both start at page 1; a key
        // of 3 loads page 3.
        val position = params.key ?: DEFAULT_PAGE_INDEX
        return try {
            val prefs = NewSharedPreference.getInstance()
            var url = Constants.CLIENT_PORTAL_URL + "api/user-app?page=$position"
            if (search.isNotEmpty()) {
                // Uri.encode escapes the text so that a space or an & in it cannot break the
                // query; "my app" is sent as my%20app.
                url += "&search=" + Uri.encode(search)
            }
            // The arguments are positional, so their order must match the parameters of
            // getAllMyApps; when Settings returns no ANDROID_ID, an empty value is sent.
            val response = apiService.getAllMyApps(
                url,
                "application/json",
                prefs.getString(Constants.AMS_CLIENT_ID),
                prefs.getString(Constants.AMS_CLIENT_SECRET),
                "application/json",
                "android",
                BuildConfig.VERSION_NAME,
                Constants.APP_CODE_VERSION,
                "",
                "",
                Settings.Secure.getString(wacApp.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                "Bearer " + prefs.getString("access_token")
            )
            // Page 1 holding 8 apps gives prevKey null and nextKey 2; an empty page 3 gives
            // prevKey 2 and nextKey null.
            LoadResult.Page(
                data = response,
                prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1,
                nextKey = if (response.isEmpty()) null else (position + 1)
            )
        } catch (exception: IOException) {
            // Both errors go to Paging as LoadResult.Error, so the list reports a failed load that
            // can be retried instead of crashing.
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }
}

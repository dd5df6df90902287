package com.obvomex.shop.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp

import java.io.IOException

import retrofit2.HttpException

/**
 * Pages of the post list whose URL (with its query) the list screen stored in pref
 * Constants.finalPostUrl: `&page=N&per_page=20` is added, and paging ends at a short page.
 */
class PostPageSource(
    private val apiService: ApiServiceForPagging
) : PagingSource<Int, BlogListResponseModel>() {

    override fun getRefreshKey(state: PagingState<Int, BlogListResponseModel>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlogListResponseModel> {
        val position = params.key ?: 1
        val prefs = NewSharedPreference.getInstance()
        return try {
            val response = apiService.getAllPost(
                prefs.getString(Constants.finalPostUrl) + "&page=$position&per_page=20",
                "application/json",
                prefs.getString(Constants.AMS_CLIENT_ID),
                prefs.getString(Constants.AMS_CLIENT_SECRET),
                "application/json",
                "Android",
                "",
                Constants.APP_CODE_VERSION,
                prefs.getString("UDID"),
                // Demo or preview mode sends the preview key, as the product pages do.
                if (wacApp.IS_DEMO || prefs.getString(Constants.INTENT_AMS_CLIENT_ID) != "") "YOUR_PREVIEW_API_KEY" else ""
            )
            LoadResult.Page(
                data = response,
                prevKey = if (position == 1) null else position - 1,
                nextKey = if (response.size < 20) null else position + 1
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }
}

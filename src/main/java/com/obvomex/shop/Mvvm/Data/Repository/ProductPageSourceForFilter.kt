/*
 * Loads product listings for a filter screen, page by page, from a URL kept in shared preferences.
 * Each load adds page and per_page=20 to that URL and calls the paging API. It picks one of two
 * header sets from the demo flag and from whether an AMS client id is stored, then wraps the
 * returned list as a Paging page. Since getRefreshKey returns null, a refresh starts again from
 * page one.
 */
package com.obvomex.shop.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging
import com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp

import java.io.IOException

import retrofit2.HttpException

class ProductPageSourceForFilter(
    private val apiService: ApiServiceForPagging
) : PagingSource<Int, ProductPaggingResonseModel>() {

    private val DEFAULT_PAGE_INDEX = 1
    /**
     * Once set to true this is never reset, so every later load from the same instance also sends
     * the preview key.
     */
    private var preview =false

    override fun getRefreshKey(state: PagingState<Int, ProductPaggingResonseModel>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductPaggingResonseModel> {
        // The first load or a refresh has a null key, which becomes page 1.
        val position = params.key ?: DEFAULT_PAGE_INDEX
       return try {
           // Preview mode turns on when the stored client id is neither null nor an empty string.
           if (!(NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) == null
                           || NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) == "")){
               preview = true
           }
           val response: List<ProductPaggingResonseModel>
           // For position 3 this adds "&page=3&per_page=20", which assumes the stored URL already
           // has a query string.
           val url = NewSharedPreference.getInstance().getString(Constants.finalUrl)+"&page=$position&per_page=20"
           if (!wacApp.IS_DEMO && !preview) {
               response = apiService.getAllProducts(
                   url,
                   "application/json",
                   NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID),
                   NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET),
                   "application/json",
                   "Android",
                   "",
                   Constants.APP_CODE_VERSION,
                   "",
                   NewSharedPreference.getInstance().getString("UDID")

               )
           } else {
               // Demo or preview mode sends the preview key
               response = apiService.getAllProducts(
                   url,
                   "application/json",
                   NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID),
                   NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET),
                   "application/json",
                   "Android",
                   "",
                   Constants.APP_CODE_VERSION,
                    "YOUR_PREVIEW_API_KEY",
                   NewSharedPreference.getInstance().getString("UDID")

               )
           }
           // Position 1 gives prevKey null and nextKey 2, and paging stops only after a page comes
           // back empty.
           LoadResult.Page(
               data = response,
               prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1,
               nextKey = if (response.isEmpty()) null else (position + 1)
           )

        } catch (exception: IOException) {
            // Only IOException and HttpException become error results; any other exception goes on
            // to the caller.
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }
}

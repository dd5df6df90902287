package com.obvomex.shop.Mvvm.Data.Repository

import com.obvomex.shop.Mvvm.Data.Network.ApiInterface
import com.obvomex.shop.Mvvm.Data.Network.Resource
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Fetches posts through ApiInterface off the main thread and wraps the outcome in a Resource, so
 * callers only inspect Success or Failure.
 */
class DetailsRepository(private val api: ApiInterface) {

    /**
     * GETs the posts at url with the query map, sending the app's client credentials. An HTTP
     * error becomes a Failure with its status code; a lost connection is a network Failure.
     */
    suspend fun getRelatedPosts(url: String, queryMap: HashMap<String, Any>): Resource<List<BlogListResponseModel>> =
        withContext(Dispatchers.IO) {
            val prefs = NewSharedPreference.getInstance()
            val headers = hashMapOf(
                "AmsClientID" to prefs.getString(Constants.AMS_CLIENT_ID),
                "AmsClientSecret" to prefs.getString(Constants.AMS_CLIENT_SECRET)
            )
            try {
                Resource.Success(api.getRelatedPosts(url, headers, queryMap))
            } catch (e: retrofit2.HttpException) {
                Resource.Failure(false, e.code(), null)
            } catch (e: IOException) {
                Resource.Failure(true, null, null)
            }
        }
}

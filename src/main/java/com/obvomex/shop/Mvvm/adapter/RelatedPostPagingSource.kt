/*
 * Loads related posts a page at a time through the details repository, writing page and
 * per_page=20 into the caller's query map before each request. Each post in a successful result
 * becomes an AMSPostListValue, except the one whose id equals blogId. Failures and thrown
 * exceptions both become error results.
 */
package com.obvomex.shop.Mvvm.adapter

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.obvomex.baselibrary.custompost.AMSPostListValue
import com.obvomex.shop.Mvvm.Data.Network.Resource
import com.obvomex.shop.Mvvm.Data.Repository.DetailsRepository

class RelatedPostPagingSource(private val repository: DetailsRepository, private val apiUrl: String, private val queryMap:HashMap<String,Any>, private val blogId:Int)
: PagingSource<Int, AMSPostListValue>() {


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        try {

            val currentLoadingPageKey = params.key ?: 1
            // This changes the HashMap the caller passed in, so the caller sees the latest page
            // values too.
            queryMap["per_page"] = 20
            queryMap["page"] = currentLoadingPageKey

            val response = repository.getRelatedPosts(apiUrl,queryMap)

            return when(response){

                is Resource.Success -> {
                    val data = response.value
                    val arrayList: ArrayList<AMSPostListValue> = ArrayList()

                    // Skip the post that is currently being shown
                    for (item in data) {
                        // A post is dropped only when its id is an Int equal to blogId; ids of any
                        // other type are always kept.
                        if(!(item.id is Int) || !(blogId == item.id)){
                            val model = AMSPostListValue()
                            model.itemImageUrl = item.featured_image_src.toString()
                            model.itemTitle = item.title?.rendered
                            model.itemDate = item.date
                            model.itemId = item.id.toString()
                            arrayList.add(model)
                        }
                    }
                    // nextKey checks the size before filtering, so a full page of 20 that lost the
                    // current post still goes on, while a page of 19 ends paging.
                    PagingSource.LoadResult.Page(
                            data = arrayList,
                            prevKey = if (currentLoadingPageKey == 1) null else currentLoadingPageKey - 1, // previous page number
                            nextKey = if (data.isEmpty() || data.size < 20) null else currentLoadingPageKey + 1 // next page number
                    )
                }

                is Resource.Failure -> {
                    // The failure's own details are thrown away in favour of a generic message.
                    return PagingSource.LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (exception: Exception) {
            return PagingSource.LoadResult.Error(exception)
        }

    }

    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
        // A refresh always starts again from page 1, whatever position was being shown.
        return 1
    }
}

/*
 * Loads blog, taxonomy, page and search data through AmsServices and publishes each result into
 * its own LiveData for the UI to observe. Each fetch is an RxJava Single that runs on a new
 * thread, reports back on the main thread, and first sets the shared loading flag to true. Its
 * callbacks normally set the flag back to false. All subscriptions go into one CompositeDisposable
 * that onCleared clears. Separately, listData is a paged stream whose source is rebuilt from
 * apiUrl, queryMap and blogId, so those fields must be set before paging loads or refreshes.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogList

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.obvomex.baselibrary.custompost.AMSPostListValue
import com.obvomex.shop.Mvvm.Data.Repository.DetailsRepository
import com.obvomex.shop.Mvvm.adapter.RelatedPostPagingSource
import com.obvomex.shop.Mvvm.model.response.BottomSearchListData
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.model.response.Pages.PagesData
import com.obvomex.shop.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import java.io.IOException

/**
 * The repository is used only by the paging source. Every other request goes through the
 * amsServices instance created below.
 */
class BlogListViewModel constructor(private val repository: DetailsRepository) : ViewModel() {
    /**
     * Written by FetchBlogList, FetchBlogListScroll and RelatedBlogList, so observers cannot tell
     * which request produced a value. After an HTTP error it may also hold a one-item list parsed
     * from the error body.
     */
    val blogListResponseModel =
        MutableLiveData<List<BlogListResponseModel>>()

    val taxonomyResponseModel =
        MutableLiveData<List<BlogListResponseModel>>()


    val searchListResponseModel =
        MutableLiveData<List<BottomSearchListData>>()

    val taxonomyTagsResponseModel =
        MutableLiveData<List<CategoriesTaxonomy>>()

    /**
     * Shared by both page-list fetches, so whichever of the two finishes last decides the value.
     */
    val pagesDataResponseModel =
        MutableLiveData<List<PagesData>>()



    private val disposable = CompositeDisposable()

    override fun onCleared() {
        // Clearing disposes every pending subscription, so no callback writes to LiveData after
        // the view model is cleared.
        disposable.clear()
        super.onCleared()
    }

    private val amsServices = AmsServices()

    /**
     * One flag serves all nine fetches. With overlapping requests, the first one to finish sets it
     * to false while the others are still running.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * This class only ever sets the flag to true and never resets it, so observers must clear or
     * ignore stale values themselves.
     */
    val defaultLoadError = MutableLiveData<Boolean>()


    /**
     * These three fields are read when the Pager builds a new paging source, so a change takes
     * effect only on the next load or refresh.
     */
    var apiUrl: String = ""
    var queryMap : HashMap<String, Any>  = HashMap()
    /**
     * May hold a number or a string. For example, a Double 12.0 prints as "12.0", and the block
     * below reduces it to "12".
     */
    var blogId : Any = 0

    /**
     * The lambda runs for the first load and again on every invalidation or refresh. cachedIn lets
     * collectors in viewModelScope share the loaded pages instead of restarting the load.
     */
    val listData: Flow<PagingData<AMSPostListValue>> = Pager(PagingConfig(
        pageSize = 20,
    )
    ){
        // Keep only the integer part of the id (e.g. "12.0" -> "12")
        if (blogId.toString().contains("."))
        {
            // This overwrites the field with a String, so later reads see "12" rather than the
            // original number. A value that is still not an integer string makes toInt below throw
            // NumberFormatException.
            blogId = blogId.toString().split(".")[0]
        }


        RelatedPostPagingSource(repository,apiUrl,queryMap,blogId.toString().toInt())


    }.flow.cachedIn(viewModelScope)


    /**
     * Written only by FetchBlogData.
     */
    val blogResponseModel =
        MutableLiveData<List<BlogListResponseModel>>()



    /**
     * Each public fetch function only forwards its argument to a private function of similar name
     * that does the request.
     */
    fun fetchTaxonomyList(value_: String) {
        FetchTaxonomyList(value_)
    }


    /**
     * The names cross over: fetchPagesList calls FetchPagesList1, which uses getPagesListList,
     * while fetchPagesList1 calls FetchPagesList, which uses getPagesListList1. Both fill
     * pagesDataResponseModel.
     */
    fun fetchPagesList(value_: String) {
        FetchPagesList1(value_)
    }

    fun fetchPagesList1(value_: String) {
        FetchPagesList(value_)
    }


    fun fetchSearchList(value_: String) {
        FetchSearchListData(value_)
    }

    fun fetchTaxonomyCategoryList(value_: String) {
        FetchTaxonomyCategoryList(value_)
    }

    fun fetchBlogList(value_: String) {
        FetchBlogList(value_)
    }

    /**
     * Uses the same endpoint and handling as fetchBlogList. The new response replaces the previous
     * LiveData value, and nothing here appends it to earlier pages.
     */
    fun fetchBlogListScroll(value_: String) {
        FetchBlogListScroll(value_)
    }
    fun fetchRelatedBlogList(value_: String) {
        RelatedBlogList(value_)
    }

    fun fetchBlogData(value_: String) {
        FetchBlogData(value_)
    }

    private fun FetchBlogData(VALUE: String) {

        // Both callbacks set loading back to false.
        loading.value = true
        // subscribeOn(newThread) starts a fresh thread for each request, and observeOn(mainThread)
        // is required because LiveData.value may only be set on the main thread.
        disposable.addAll(
            amsServices.getBlogData(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<BlogListResponseModel>>() {

                    override fun onSuccess(response: List<BlogListResponseModel>) {

                        loading.value = false
                        blogResponseModel.value = response


                    }

                    // Failure clears loading and sets defaultLoadError.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        defaultLoadError.value = true
                        Log.e("BlogApi", "fail")

                    }
                })
        )

    }

    private fun FetchTaxonomyList(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getTaxonomyList(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(taxonomyResponse: List<BlogListResponseModel>) {
                        try {
                            // Success and onError both set loading back to false.
                            loading.value = false

                            // The preference write comes before publishing the result. If it
                            // throws, loading is already false, but taxonomyResponseModel is not
                            // updated and the exception is only logged.
                            NewSharedPreference.getInstance()
                                .putString("isStatus", "1")
                            taxonomyResponseModel.value = taxonomyResponse


                        } catch (e: Exception) {
                            e.printStackTrace()

                            Log.e("TaxonomyResponse1", e.toString())
                        }

                    }

                    // Errors here are only logged, and defaultLoadError is left untouched. The
                    // pages and search fetches below behave the same way.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("TaxonomyResponseError", e.toString())
                    }
                })
        )

    }


    private fun FetchPagesList(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getPagesListList1(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<PagesData>>() {
                    override fun onSuccess(response: List<PagesData>) {
                        try {
                            loading.value = false

                            NewSharedPreference.getInstance()
                                .putString("isStatus", "1")
                            pagesDataResponseModel.value = response


                        } catch (e: Exception) {
                            e.printStackTrace()

                            Log.e("TaxonomyResponse1", e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("TaxonomyResponseError", e.toString())
                    }
                })
        )

    }

    private fun FetchPagesList1(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getPagesListList(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<PagesData>>() {
                    override fun onSuccess(response: List<PagesData>) {
                        try {
                            loading.value = false

                            NewSharedPreference.getInstance()
                                .putString("isStatus", "1")
                            pagesDataResponseModel.value = response


                        } catch (e: Exception) {
                            e.printStackTrace()

                            Log.e("TaxonomyResponse1", e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("TaxonomyResponseError", e.toString())
                    }
                })
        )

    }

    /**
     * Search results go to searchListResponseModel and write no preference, unlike the taxonomy
     * and pages fetches.
     */
    private fun FetchSearchListData(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getBottomSearchList(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<BottomSearchListData>>() {
                    override fun onSuccess(taxonomyResponse: List<BottomSearchListData>) {
                        try {
                            loading.value = false

                            searchListResponseModel.value = taxonomyResponse


                        } catch (e: Exception) {
                            e.printStackTrace()

                            Log.e("TaxonomyResponse1", e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("TaxonomyResponseError", e.toString())
                    }
                })
        )

    }


    private fun FetchTaxonomyCategoryList(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getTaxonomyCategoryList(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<CategoriesTaxonomy>>() {
                    override fun onSuccess(response: List<CategoriesTaxonomy>) {
                        try {
                            // The response is serialised with Gson and stored under "taxonomyData"
                            // before loading is cleared. An exception in either step leaves
                            // loading true and the LiveData unchanged.
                            val data = Gson().toJson(response)
                            NewSharedPreference.getInstance()
                                .putString("taxonomyData", data)
                            loading.value = false


                            taxonomyTagsResponseModel.value = response


                        } catch (e: Exception) {
                            e.printStackTrace()

                            Log.e("TaxonomyResponse1", e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        // As in the other fetches, an error here sets loading to false.
                        loading.value = false
                        Log.e("TaxonomyResponseError", e.toString())
                    }
                })
        )

    }


    private fun FetchBlogList(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getBlogList(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(response: List<BlogListResponseModel>) {
                        try {

                            // The load-status flag is stored before loading is cleared. A failure
                            // here skips both the flag reset and the publish, and it is only
                            // logged.
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"1")
                            loading.value = false
                            blogListResponseModel.value = response

                            Log.e("BlogListApi", "hit")


                        } catch (e: Exception) {

                            Log.e("BlogListApi", e.toString())

                        }

                    }

                    override fun onError(e: Throwable) {
                        try {

                        Log.e("String",e.toString())

                        // Only this HttpException type has its body parsed. Any other error clears
                        // loading and sets defaultLoadError.
                        if (e is HttpException) {

                            // Parse the error body into a single model so observers can show its message
                            val body =
                                e.response()?.errorBody()
                            // errorBody().string() consumes the OkHttp body, so it can be read
                            // only once, here.
                            val gson = Gson()
                            val adapter =
                                gson.getAdapter(BlogListResponseModel::class.java)
                            try {
                                // Only IOException is caught here. Anything else thrown while
                                // parsing reaches the outer catch, which sets defaultLoadError.
                                val error: BlogListResponseModel =
                                    adapter.fromJson(body?.string())
                                Log.d("test", " code = " + error.message)
                                // Wrapping the error in a one-item list lets it travel through the
                                // same LiveData as normal results.
                                blogListResponseModel.value = listOf(error)
                            } catch (exception: IOException) {
                                Log.d("test", " Error in parsing")
                                defaultLoadError.value = true
                            }

                            // Reached whether parsing succeeded or the IOException branch ran, so
                            // loading is cleared in both cases.
                            loading.value = false
                        } else {
                            loading.value = false
                            defaultLoadError.value = true
                        }

                        } catch (e: java.lang.Exception) {
                            // Catches anything thrown while handling the error, including non-IO
                            // parse failures, and falls back to the generic error state.
                            loading.value = false
                            defaultLoadError.value = true
                        }

                    }
                })
        )

    }


    /**
     * Its body matches FetchBlogList line for line, so a change to either error path should be
     * made to both.
     */
    private fun FetchBlogListScroll(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getBlogList(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(response: List<BlogListResponseModel>) {
                        try {

                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"1")
                            loading.value = false
                            blogListResponseModel.value = response

                            Log.e("BlogListApi", "hit")


                        } catch (e: Exception) {

                            Log.e("BlogListApi", e.toString())

                        }

                    }

                    override fun onError(e: Throwable) {
                        try {

                            Log.e("String",e.toString())

                            // Only this HttpException type has its body parsed. Any other error
                            // clears loading and sets defaultLoadError.
                            if (e is HttpException) {

                                // Parse the error body into a single model so observers can show its message
                                val body =
                                    e.response()?.errorBody()
                                val gson = Gson()
                                val adapter =
                                    gson.getAdapter(BlogListResponseModel::class.java)
                                try {
                                    // Only IOException is caught here. Other parse exceptions
                                    // reach the outer catch, which sets defaultLoadError.
                                    val error: BlogListResponseModel =
                                        adapter.fromJson(body?.string())
                                    Log.d("test", " code = " + error.message)
                                    blogListResponseModel.value = listOf(error)
                                } catch (exception: IOException) {
                                    Log.d("test", " Error in parsing")
                                    defaultLoadError.value = true
                                }

                                loading.value = false
                            } else {
                                loading.value = false
                                defaultLoadError.value = true
                            }

                        } catch (e: java.lang.Exception) {
                            loading.value = false
                            defaultLoadError.value = true
                        }

                    }
                })
        )

    }



    /**
     * Publishes into blogListResponseModel, the same LiveData as the blog list fetches.
     */
    private fun RelatedBlogList(VALUE: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getRelatedBlogList(VALUE).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(response: List<BlogListResponseModel>) {
                        try {
                            loading.value = false
                            blogListResponseModel.value = response

                            Log.e("RelatedBlogApi", "hit")


                        } catch (e: Exception) {

                            Log.e("RelatedBlogApi", e.toString())

                        }

                    }

                    // Unlike the blog list fetches, a failure here only logs and clears loading.
                    // It never sets defaultLoadError.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("RelatedBlogApi", e.toString())

                    }
                })
        )

    }


    }

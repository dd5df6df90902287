/*
 * Loads one blog post through AmsServices and hands it to the UI through LiveData.
 * fetCustomPostData forwards to FetchCustomPostData, which sets loading, runs the request on a new
 * background thread and delivers the result on the main thread. There, onSuccess stores the post
 * in customPostResponseModel and onError only logs. Every subscription goes into one
 * CompositeDisposable, which onCleared empties.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomPostViewModel : ViewModel() {

    /**
     * Keeps the last post that arrived; a failed request leaves the earlier value in place.
     */
    val customPostResponseModel = MutableLiveData<BlogListResponseModel>()
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val errorLoading = MutableLiveData<Boolean>()

    //Service Api
    fun fetCustomPostData(value_: String) {
        FetchCustomPostData(value_)
    }

    //Service Api Call
    private fun FetchCustomPostData(value: String) {
        // Set before subscribing; onSuccess and onError set it back to false.
        loading.value = true
        // observeOn(mainThread) lets the callbacks assign LiveData.value, which must be set on the
        // main thread; newThread starts a fresh thread for each call.
        disposable.addAll(
            amsServices.getCustomPostData(value)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BlogListResponseModel>() {
                    override fun onSuccess(t: BlogListResponseModel) {
                        // customPostResponseModel is assigned before the log, so a null title
                        // throws only inside this try and is logged as CustomPostResponse1 while
                        // observers still get the post.
                        try {
                            loading.value = false
                            customPostResponseModel.value = t
                            Log.e(
                                "CustomPostResponse",
                                customPostResponseModel.value!!.title!!.rendered.toString()
                            )
                        } catch (e: Exception) {
                            Log.e("CustomPostResponse1", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CustomPostError", e.toString())
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops callbacks from a request that is still running after the ViewModel
        // is gone.
        disposable.clear()
    }
}

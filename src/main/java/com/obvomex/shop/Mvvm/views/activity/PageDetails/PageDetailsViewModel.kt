/*
 * Loads page data for the page screens through AmsServices and publishes it as LiveData. The two
 * public fetch methods call getPageData or getPageData_ on a new thread and deliver the result on
 * the main thread. Each writes the list into pagesDataResponseModel, toggling loading and, on
 * failure, loadError. Both requests feed the same LiveData, so an observer sees whichever finished
 * last. Every subscription is held in one CompositeDisposable, which onCleared empties so that
 * pending requests stop when the ViewModel is cleared.
 */
package com.obvomex.shop.Mvvm.views.activity.PageDetails

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PageDetailsViewModel : ViewModel() {

    /**
     * Shared by both fetch paths. A successful call that returns an empty list still posts that
     * empty list.
     */
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val loadError = MutableLiveData<Boolean>()

    /**
     * Goes through amsServices.getPageData. fetchPageData_ goes through getPageData_ instead, and
     * the two may run at the same time.
     */
    fun fetchPageData(value_:String) {
        FetchPageData(value_)
    }

    fun fetchPageData_(value_:String) {
        FetchPageData_(value_)
    }

    private fun FetchPageData_(value_:String) {
        // loading is set to true before subscribing. onSuccess and onError both set it back to
        // false.
        loading.value = true
        // Schedulers.newThread() starts a fresh thread for each request. observeOn(mainThread) is
        // needed because LiveData.value may only be set on the main thread.
        disposable.addAll(

            amsServices.getPageData_(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                        override fun onSuccess(t: List<BlogListResponseModel>) {
                            try {
                                pagesDataResponseModel.value = t
                                // Here the list is published before loading turns false.
                                // FetchPageData does these two steps in the reverse order.
                                loading!!.value = false
                                Log.e("PageApi","hit")

                            } catch (e: Exception) {
                                Log.e("PageApi1", "error")
                            }
                        }


                        override fun onError(e: Throwable) {
                            loading.value = false
                            loadError.value = true
                            Log.e("PageApiFail","fail")
                        }
                    })
                )

    }


    private fun FetchPageData(value_:String) {
        loading.value = true
        disposable.addAll(

            amsServices.getPageData(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                        override fun onSuccess(t: List<BlogListResponseModel>) {
                            try {

                                // Loading clears first, so observers of loading react before the
                                // new list arrives.
                                loading!!.value = false
                                pagesDataResponseModel.value = t
                                // The log reads element 0. For an empty list it throws
                                // IndexOutOfBoundsException, and the catch logs it after both
                                // LiveData values are already set, so observers still receive the
                                // empty list.
                                Log.e("PagesReponse", pagesDataResponseModel.value!![0].title!!.rendered.toString())

                            } catch (e: Exception) {
                                Log.e("PagesReponse1", e.toString())
                            }
                        }


                        // On failure, pagesDataResponseModel keeps whatever value it held before.
                        override fun onError(e: Throwable) {
                            loading.value = false
                            loadError.value = true
                            Log.e("PagesReponseError", e.toString())
                        }
                    })
                )

    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every pending request, so no callback writes to LiveData after the
        // ViewModel is gone. It also leaves the composite usable.
        disposable.clear()
    }




}

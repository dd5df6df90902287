/*
 * Loads a product's reviews for the UI: fetchPortalAppList starts a request through AmsServices,
 * the Single result is delivered on the main thread into LiveData, loading brackets the request,
 * and onCleared drops pending subscriptions.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.shop.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ProductReviewViewModel : ViewModel() {

    val portalAppListResponseModel = MutableLiveData<List<ReviewModelClass>>()
    /**
     * Holds each request's subscription so onCleared can dispose them together and no callback
     * writes LiveData after the view model is gone.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading=MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun fetchPortalAppList(pageStartCount: String, pageEndCount: String,productId:String) {
        FetchProductList(pageStartCount, pageEndCount,productId)
    }

    private fun FetchProductList(pageStartCount: String, pageEndCount: String,productId:String) {
        // Set through value, so the caller must be on the main thread; it stays true until
        // onSuccess or onError resets it.
        loading.value = true
        disposable.addAll(
            amsServices.getProductReviewList(pageStartCount, pageEndCount,productId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ReviewModelClass>>() {
                    override fun onSuccess(value: List<ReviewModelClass>) {
                        try {
                            loading.value = false
                            portalAppListResponseModel.value = value
                            Log.e("ProductListApi", "hit")
                        } catch (e: Exception){
                            Log.e("ProductListApi", e.toString())

                        }
                    }
                    // A failure only resets loading; the review list keeps whatever value it had
                    // before.
                    override fun onError(e: Throwable) {
                        loading.value=false
                        Log.e("ProductListApiFail", e.toString())
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the held subscriptions, so an unfinished request no longer reaches
        // onSuccess or onError.
        disposable.clear()
    }


}

/*
 * Fetches star-rating data for the string passed to getStarRatingData through
 * AmsServices.getRatingStars and publishes the single response in starRatingsResponse. The request
 * runs on a new thread with callbacks on the main thread. loading is set when the request starts
 * and cleared by either callback. Failures are logged and leave the previous rating in place.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.CustomerProductRatingResponse
import com.obvomex.shop.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerProductRatingsViewModel : ViewModel() {
    val starRatingsResponse = MutableLiveData<CustomerProductRatingResponse>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    fun getStarRatingData(values: String){
        getStarRating(values)
    }
    private fun getStarRating(values: String) {
        // Setting loading here requires a main-thread caller, since LiveData.setValue rejects
        // other threads.
        loading.value = true
        disposable.addAll(amsServices.getRatingStars(values)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerProductRatingResponse>() {
                    override fun onSuccess(t: CustomerProductRatingResponse) {
                        try {
                            // loading is cleared before the response is published, so observers of
                            // starRatingsResponse already see loading as false.
                            loading.value = false
                            starRatingsResponse.value=t
                            Log.e("StartRatingApi", "hit")
                        } catch (e: Exception) {
                            Log.e("StartRatingApi", e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("StartRatingApiFail", e.toString())
                    }
                }))
    }

    /**
     * Disposes any pending rating request so its callbacks cannot fire after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}

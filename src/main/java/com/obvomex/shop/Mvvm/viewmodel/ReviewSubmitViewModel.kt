/*
 * Submits a product review and reports the outcome through LiveData. defaultData hands its five
 * strings to a private method that wraps them in ReviewSubmitModel and reads the endpoint URL from
 * NewSharedPreference. That method sends the request on a new thread and delivers the result on
 * the main thread. loading goes true before the request and false when it ends; a successful
 * response is posted to submitReviewResponse, while failures are only logged.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.obvomex.shop.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ReviewSubmitViewModel : ViewModel() {
    val submitReviewResponse = MutableLiveData<SubmitReviewSubmitResponse>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
/**
 * Holds every in-flight request so onCleared can cancel them together.
 */
private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()


    fun defaultData(
      product_id:String, rating:String, reviewer:String, reviewer_email:String, review:String
    ) {
        // Each call starts a new request and repeated calls are not merged, so two taps send two
        // reviews and post each response as it arrives.
        reviewSubmitData(product_id, rating, reviewer, reviewer_email, review)
    }


    private fun reviewSubmitData(
        product_id: String,
        rating: String,
        reviewer: String,
        reviewer_email: String,
        review: String
    ) {
        val mcdel = ReviewSubmitModel(product_id, rating, reviewer, reviewer_email, review)

        // This is set on the calling thread, so defaultData must be called from the main thread,
        // because LiveData.setValue rejects other threads.
        loading.value = true
        disposable.addAll(
            amsServices.reviewSubmit(NewSharedPreference.getInstance().getString(Constants.getCustomerProductSubmitReviewApi
                ),mcdel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SubmitReviewSubmitResponse>() {
                    override fun onSuccess(t: SubmitReviewSubmitResponse) {
                        try {
                            submitReviewResponse.value = t
                            loading.value = false

                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }

                    }

                    // submitReviewResponse keeps its previous value on failure, so observers see
                    // only loading turn false.
                    override fun onError(e: Throwable) {
                        loading.value = false

                        Log.e("checks", e.toString())
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

}

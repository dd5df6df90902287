/*
 * Fetches payment methods through AmsServices.getPaymentMethods on a new thread, switches to the
 * main thread, and exposes the list and a loading flag as LiveData. Requests started with
 * getPaymentMethods accumulate in one CompositeDisposable that onCleared empties, so no callback
 * fires after the ViewModel is cleared. Failures only clear loading and log the throwable, and the
 * list keeps its previous value.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.obvomex.shop.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the available payment methods from the given url. Each success replaces the whole
 * list in paymentOtionsResponse.
 */
class CustomerPaymentMethodsViewModel : ViewModel() {
    val paymentOtionsResponse = MutableLiveData<List<PaymentMethodsResponse>>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    /**
     * True from the start of a request until either callback runs.
     */
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getPaymentMethods(url: String) {
        getPaymentOptions(url)
    }
    private fun getPaymentOptions(url : String) {
        // Set before subscribing, on the calling thread, which therefore must be the main thread.
        loading.value = true
        disposable.addAll(amsServices.getPaymentMethods(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<PaymentMethodsResponse>>() {
                    override fun onSuccess(t: List<PaymentMethodsResponse>) {
                        try {
                          // loading is cleared before the list is published, so observers reacting
                          // to the list already see loading as false.
                          loading.value = false
                            paymentOtionsResponse.value=t
                            Log.e("PaymentOptionApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PaymentOptionApi", e.toString())
                        }
                    }
                    // Failure is reported only through loading and the log; the published list is
                    // left unchanged.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PaymentOptionApiFail", e.toString())
                    }
                }))
    }

    /**
     * Cancels pending payment-method requests when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}

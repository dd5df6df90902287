/*
 * Fetches the details of one order by posting a caller-built JSON body to an endpoint read from
 * NewSharedPreference under Constants.getOrderDetailsApi. The single CustomerMyOrdersModel result
 * is published through orderDetails. The request runs on a new thread and its callbacks run on the
 * main thread, where LiveData can be set directly. Failures are only logged.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerOrderDetailsViewModel : ViewModel() {

    /**
     * Replaced by each successful response; a failed request leaves the previous value in place.
     */
    val orderDetails = MutableLiveData<CustomerMyOrdersModel>()
    private val amsServices = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getOrderDetail(body: JsonObject) {
        getOrderDetails(body)
    }
    /**
     * The body is passed through untouched, so the caller decides which order fields it carries.
     */
    private fun getOrderDetails(body : JsonObject) {
        loading.value = true
        // The URL is looked up at call time, so a value stored later under that key affects the
        // next request.
        disposable.addAll(amsServices.orderDetails(  NewSharedPreference.getInstance().getString(
                Constants.getOrderDetailsApi), body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerMyOrdersModel>() {
                    override fun onSuccess(t: CustomerMyOrdersModel) {
                        try {
                            loading.value = true
                            orderDetails.value=t
                            Log.e("OrderDetailsApi", "hit")
                        } catch (e: Exception) {
                            Log.e("OrderDetailsApi", e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("OrderDetailsApiFail", e.toString())
                    }
                }))
    }

    /**
     * Disposes pending detail requests so their callbacks cannot fire after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}

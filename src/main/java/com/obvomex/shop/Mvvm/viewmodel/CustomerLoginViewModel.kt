/*
 * Sends a customer login or registration request and publishes the outcome through LiveData for an
 * observing screen. A call to _customerRegister builds a request model, reads the endpoint URL
 * from NewSharedPreference, and subscribes to AmsServices.getCustomerLogin on a new thread, with
 * results delivered on the main thread. A successful reply and an error body parsed from an HTTP
 * failure both land in customerLoginResponse, so observers must inspect the response fields to
 * tell them apart. Other failures raise defaultLoadError, and pending requests are disposed in
 * onCleared.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class CustomerLoginViewModel : ViewModel() {
    /**
     * Receives both successful login replies and error bodies parsed from HTTP failures, in the
     * same type.
     */
    val customerLoginResponse = MutableLiveData<CustomerLoginResponse>()
    /**
     * Holds every in-flight request so onCleared can cancel them; repeated calls add more
     * subscriptions rather than replacing earlier ones.
     */
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    val loading = MutableLiveData<Boolean>()
    /**
     * This class only ever sets this to true, so once a non-HTTP failure occurs it stays true for
     * later requests too.
     */
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Public entry point that forwards all five arguments unchanged and in the same order.
     */
    fun _customerRegister(
        username: String, password: String, social_id: String, login_type: String, social_access_token: String) {
        _customerRegisters(username, password,social_id,login_type,social_access_token)
    }

    private fun _customerRegisters(username: String, password: String, social_id: String, login_type: String, social_access_token: String) {
        // Arguments are passed by position, so their order must match the
        // CustomerLoginRegisterRequestModel constructor.
        val model = CustomerLoginRegisterRequestModel(username, password, social_id, login_type,social_access_token)
        // Setting value directly requires the caller to be on the main thread, because
        // LiveData.setValue rejects other threads.
        loading.value = true
        // The endpoint URL is read under Constants.getLoginApi at the moment of each call, so
        // whatever is stored under that key then is used.
        disposable.addAll(amsServices.getCustomerLogin(
                NewSharedPreference.getInstance().getString(
                    Constants.getLoginApi
                ), model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerLoginResponse>() {
                    // Runs on the main thread because of observeOn, which is why LiveData values
                    // can be set directly here.
                    override fun onSuccess(value: CustomerLoginResponse) {
                        try {
                            customerLoginResponse.value = value
                            loading.value = false
                            Log.e("UserSiginApi", "hit")
                        } catch (e: Exception) {
                            Log.e("UserSiginApi", e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        try {
                            Log.e("String", e.toString())
                            // Only HttpException failures publish a parsed body. Other errors, such as
                            // network failures, set defaultLoadError instead. Loading is cleared
                            // in both cases.
                            if (e is HttpException) {
                                // The server's error body is parsed as a login response
                                val response = e.response()?.errorBody()
                                // A fresh Gson instance supplies a TypeAdapter for
                                // CustomerLoginResponse, so the raw error body is decoded into the
                                // same type a success would produce.
                                val gson = Gson()
                                val adapter: TypeAdapter<*> = gson.getAdapter(CustomerLoginResponse::class.java)
                                // Only an IOException from reading the body is handled here; a
                                // parse error of another type reaches the enclosing catch instead,
                                // which skips the loading reset below.
                                try {
                                    val errorParser: CustomerLoginResponse =
                                        adapter.fromJson(response?.string()) as CustomerLoginResponse
                                    Log.d("test", " code = " + errorParser.message + " message = " + errorParser.error)
                                    customerLoginResponse.value=errorParser
                                } catch (e: IOException) {
                                    Log.d("test", " Error in parsing")
                                }
                                loading.value = false
                            } else {
                                defaultLoadError.value = true
                                loading.value = false
                            }
                        } catch (e: Exception) {
                            Log.e("ttttt", e.toString())
                        }
                    }
                }))
    }

    /**
     * Disposes pending requests so no callback writes to LiveData after the ViewModel is gone;
     * clear() also leaves the container reusable.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}

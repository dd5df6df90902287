/*
 * Fetches the customer's order list from a caller-supplied URL, publishes it through LiveData and
 * caches it in NewSharedPreference. fetchMyOrders and fetchMyOrdersScroll each start an
 * AmsServices.getMyOrders request on a new thread and handle the result on the main thread. On
 * success both write the load-status flag, replace myOrdersResponse with the received list, clear
 * loading and store the list as JSON under "responseOrdersData". On failure they set errorLoading
 * and clear loading. Subscriptions accumulate in one CompositeDisposable, which onCleared empties.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerMyOrdersViewModel : ViewModel() {

    /**
     * Holds only the most recently received list; each success replaces it rather than appending,
     * including when the request came from the scroll path.
     */
    val myOrdersResponse = MutableLiveData<List<CustomerMyOrdersModel>>()
    private val amsServices = AmsServices()
    /**
     * Collects every request started by either fetch method; overlapping requests are not
     * cancelled, so whichever finishes last sets the list.
     */
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    /**
     * Set only on failure and never reset to false in this class, so observers see it stay true
     * after the first error.
     */
    val errorLoading = MutableLiveData<Boolean>()
    fun fetchMyOrders(url :String) {
        myOrders(url)
    }
    fun fetchMyOrdersScroll(url : String){
        myOrdersScroll(url)
    }
    private fun myOrders(url :String) {
        // Setting loading here requires a main-thread caller, since LiveData.setValue rejects
        // other threads.
        loading.value = true
        disposable.addAll(amsServices.getMyOrders(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                    override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                        try {
                            // The flag is written before the list is published, so observers
                            // reacting to myOrdersResponse can already read "1" under
                            // Constants.isLoadStatus.
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
                            myOrdersResponse.value = t
                            loading.value = false
                            // Gson turns the list into a JSON array string, so a later reader can
                            // rebuild the list of CustomerMyOrdersModel from this stored value.
                            val savedProductData = Gson().toJson(t)
                            NewSharedPreference.getInstance()
                                    .putString("responseOrdersData", savedProductData)
                            Log.e("MyOrdersApi", "hit")
                        } catch (e: Exception) {
                            Log.e("MyOrdersApi", e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        // On failure the previous list stays in myOrdersResponse, and errorLoading
                        // is set.
                        errorLoading.value = true
                        loading.value = false
                        Log.e("MyOrdersApiFail", e.toString())
                    }
                }))
    }
    /**
     * Runs the same request and handling as myOrders, so any difference between the two must come
     * through url.
     */
    private fun myOrdersScroll(url :String) {
        // The existing list is not cleared first, so it stays visible to observers while the next
        // request is running.
        loading.value = true
        disposable.addAll(amsServices.getMyOrders(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                    override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                        try {
                            // Uses the same status key and cache key as myOrders, so the stored
                            // JSON reflects whichever request finished last.
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
                            myOrdersResponse.value = t
                            loading.value = false
                            val savedProductData = Gson().toJson(t)
                            NewSharedPreference.getInstance()
                                    .putString("responseOrdersData", savedProductData)
                            Log.e("MyOrdersApi", "hit")
                        } catch (e: Exception) {
                            Log.e("MyOrdersApi", e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        errorLoading.value = true
                        loading.value = false
                        Log.e("MyOrdersApiFail", e.toString())
                    }
                }))
    }

    /**
     * Disposes any pending order requests so no callback writes LiveData or preferences after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}

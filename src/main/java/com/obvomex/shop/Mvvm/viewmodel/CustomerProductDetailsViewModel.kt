/*
 * Loads a product's details and its variation list by id, caching each as JSON in
 * NewSharedPreference and publishing it through LiveData. _productDetailsLoadData and
 * _productVariationListDetailsLoadData each start a separate AmsServices request on a new thread
 * with main-thread callbacks. Both share the single loading flag, so whichever finishes first
 * clears it while the other may still be running. Details go to
 * _relatedProductDetailsResponseViewModel and are cached under "_productDetailsData", while
 * variations go to _attributesResponseViewModel and "_productAttributeData". Pending requests are
 * disposed in onCleared.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerProductDetailsViewModel : ViewModel() {
    val _relatedProductDetailsResponseViewModel = MutableLiveData<ProductResonseModel>()
    val _attributesResponseViewModel = MutableLiveData<List<ProductResonseModel>>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()
    /**
     * Shared by both requests; it reflects the last callback to run, not whether all started
     * requests are done.
     */
    val loading = MutableLiveData<Boolean>()
    val apiStatus = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    fun _productDetailsLoadData(_relatedProductId: String) {
        fetchProductDetailsData(_relatedProductId)
    }
    fun _productVariationListDetailsLoadData(_relatedProductId: String) {
        fetchProductVariationList(_relatedProductId)
    }

    private fun fetchProductDetailsData(_relatedProductId: String) {
        // Must be called on the main thread, because LiveData.setValue rejects other threads.
        loading.value = true
        disposable.addAll(amsServices.getCustomerProductDetailsData(_relatedProductId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ProductResonseModel>() {
                    override fun onSuccess(value: ProductResonseModel) {
                        try {
                            loading.value = false
                            try {
                                // Caching happens before publishing, so an observer of the details
                                // LiveData can already read the stored JSON; if serialising or
                                // storing throws, the value is not published at all.
                                val savedProductData = Gson().toJson(value)
                                NewSharedPreference.getInstance().putString("_productDetailsData", savedProductData)
                                _relatedProductDetailsResponseViewModel.value = value
                            } catch (e: Exception) {
                                Log.e("checkProduct1", e.toString())
                            }
                        } catch (e: Exception) {
                            Log.e("checkProduct2",e.toString())}                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checkProduct3", e.toString())
                    }
                }))
    }
    /**
     * The id is named menuValue here but is the same string passed to
     * _productVariationListDetailsLoadData.
     */
    private fun fetchProductVariationList(menuValue: String) {
        loading.value = true
        disposable.addAll(amsServices.getAttributesProductList(menuValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    override fun onSuccess(value: List<ProductResonseModel>) {
                        try {
                            loading.value = false
                            // Here the list is published before it is cached, the reverse of the
                            // details request, so observers reacting to it cannot yet read this
                            // response under "_productAttributeData".
                            _attributesResponseViewModel.value = value
                            val savedProductData = Gson().toJson(value)
                            NewSharedPreference.getInstance().putString("_productAttributeData", savedProductData)
                        } catch (e: Exception) {
                            Log.e("checkss23",e.toString())}                    }
                    // Failures are neither logged nor published; only loading is cleared.
                    override fun onError(e: Throwable) {
                        loading.value = false
                    }
                }))
    }

    /**
     * Disposes both kinds of pending product requests when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}

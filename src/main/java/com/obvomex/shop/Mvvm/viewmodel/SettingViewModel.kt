/*
 * Loads the customer settings list from the URL stored under Constants.getCustomerSettingApi,
 * posts it to customerSettingModel and saves it as JSON under "responseSettingData" for later
 * reads. fetchSetingData is the only public entry point. The request runs on a new thread and its
 * callbacks on the main thread; loading is switched on before the call and off when it ends.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SettingViewModel : ViewModel() {


    /**
     * Has no value until the first successful fetch; errors never set it.
     */
    val customerSettingModel = MutableLiveData<List<SettingResponse>>()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    // Not cleared with the view model: the home tab's fetch must still cache "responseSettingData"
    // for the other screens after the tab is left.
    private val disposable = CompositeDisposable()

    private val amsServices = AmsServices()

    fun fetchSetingData() {
        FetchSettingData()
    }


    private fun FetchSettingData() {
        // Must run on the main thread because it sets LiveData directly.
        loading.value = true
        disposable.addAll(
            amsServices.getSettingData(
                NewSharedPreference.getInstance().getString(
                    Constants.getCustomerSettingApi
                )
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<SettingResponse>>() {
                    override fun onSuccess(t: List<SettingResponse>) {

                        try {
                            // Switched off before the list is posted, so observers reacting to the
                            // new data already see loading as false.
                            loading.value = false

                            customerSettingModel.value = t

                            // Serializes the whole list into one JSON array string, replacing any
                            // earlier cached copy.
                            val json = Gson().toJson(t)
                            NewSharedPreference.getInstance()
                                .putString("responseSettingData", json)

                            Log.e("checkss1",NewSharedPreference.getInstance().getString(""))

                        } catch (e: Exception) {
                            Log.e("checkss23", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checkss13", e.toString())
                    }
                })
        )
    }


}

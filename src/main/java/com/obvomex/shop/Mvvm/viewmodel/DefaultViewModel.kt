package com.obvomex.shop.Mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads the store's default data (theme, menus, endpoints). A store document is cached as JSON
 * under "responseDefaultModel" and published on storeDataModel; a server's error body is parsed
 * into a DataStore too, so its `error` tells observers the load failed. A failure without a body
 * stores its message under Constants.defaultFail and sets defaultLoadError.
 */
class DefaultViewModel : ViewModel() {

    val storeDataModel = MutableLiveData<DataStore>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()

    private val amsServices = AmsServices()

    fun defaultData() {
        disposable.add(
            amsServices.getV2Data()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<DataStore>() {
                    override fun onSuccess(t: DataStore) {
                        NewSharedPreference.getInstance().putString("responseDefaultModel", Gson().toJson(t))
                        defaultLoadError.value = false
                        storeDataModel.value = t
                    }

                    override fun onError(e: Throwable) {
                        val body = (e as? HttpException)?.response()?.errorBody()?.string()
                        val store = body?.let { runCatching { Gson().fromJson(it, DataStore::class.java) }.getOrNull() }
                        if (store != null) {
                            storeDataModel.value = store
                        } else {
                            NewSharedPreference.getInstance().putString(Constants.defaultFail, e.toString())
                            defaultLoadError.value = true
                        }
                    }
                })
        )
    }

    override fun onCleared() {
        disposable.clear()
    }
}

/*
 * Fetches the customer's reward redeem data and caches it as JSON in NewSharedPreference under
 * "CustomerRewardRedeemModel". _reedemRewardData triggers a request to the URL stored under
 * Constants.customerRewardsSettingApi. The request runs on a new thread with callbacks on the main
 * thread, while loading tracks it.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.Rewards.RewardRedeem
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class RewardViewModel : ViewModel() {
    val _rewardRedeem = MutableLiveData<RewardRedeem>()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    fun _reedemRewardData() {
        fetchDefaultData()
    }


    private fun fetchDefaultData() {
        loading.value = true
        disposable.addAll(
            amsServices.getRedeemData(
                NewSharedPreference.getInstance().getString(Constants.customerRewardsSettingApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<RewardRedeem>() {
                override fun onSuccess(t: RewardRedeem) {

                    try {
                        // Gson turns the response into one JSON string that other code can read
                        // back from the preference store without refetching. Each success
                        // overwrites the previous entry.
                        val json = Gson().toJson(t)
                        NewSharedPreference.getInstance()
                            .putString("CustomerRewardRedeemModel", json)

                        loading.value = false
                        Log.e("RewardApi", "hit")
                    } catch (e: Exception) {
                        Log.e("RewardApi", e.toString())
                    }


                }

                // On failure the stored entry is left as it was, so readers keep the last
                // successfully fetched data, if any.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("RewardApiFail", e.toString())
                }
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a pending request so its callbacks no longer touch LiveData after the view
        // model is gone. Unlike dispose, clear leaves the container reusable.
        disposable.clear()
    }

}

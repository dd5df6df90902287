/*
 * Loads three lists through AmsServices: the side menu, its categories and its include data. Each
 * public entry point first blanks the matching NewSharedPreference key, then starts its fetch on a
 * new thread. On success the list is posted to its own LiveData and written back to the same key
 * as JSON. All three fetches share one loading flag and one CompositeDisposable, so loading turns
 * false as soon as any of them finishes, and onCleared cancels whichever are still running.
 */
package com.obvomex.shop.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SideMenuViewModel : ViewModel() {


    val customeSideMenuResponseModel = MutableLiveData<List<CustomerSideMenuRespnse>>()
    val customerSideMenuCategoryRespnse = MutableLiveData<List<CustomerSideMenuCategoryRespnse>>()
    val customerSideMenuIncludeRespnse = MutableLiveData<List<CustomerSideMenuIncludeRespnse>>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Collects all three kinds of fetch so that clearing the view model stops every pending
     * callback.
     */
    private val disposable = CompositeDisposable()

    private val amsServices = AmsServices()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }


    fun menuLoadData(menuValue: String) {
        // The key is blanked before fetching, so a failed request leaves no earlier menu JSON
        // behind.
        NewSharedPreference.getInstance().putString("_menuData", "")
        fetchSideMenuData(menuValue)
    }


    fun sideMenuCatgeGoryData(menu: String) {
        // Same blank-then-fetch order as menuLoadData, for the category cache key.
        NewSharedPreference.getInstance().putString("_menuCategoryData", "")
        fetchSideMenuCategoryData(menu)

    }

    fun sideMenuIncludeData(menu: String) {
        Log.e("menu123", "2")
        // This key is also blanked first; the menu argument is passed on unchanged and only
        // rewritten inside the fetch.
        NewSharedPreference.getInstance().putString("_menuIncludeData", "")
        fetchSideMenuInclData(menu)
    }


    // Fetch All Side Menu Data
    private fun fetchSideMenuData(menuValue: String) {
        // All entry points reach a line like this and set LiveData synchronously, so they must be
        // called on the main thread.
        loading.value = true
        disposable.addAll(
            amsServices.getSideMenuData(menuValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<CustomerSideMenuRespnse>>() {
                    override fun onSuccess(t: List<CustomerSideMenuRespnse>) {
                        try {

                            loading.value = false
                            customeSideMenuResponseModel.value = t

                            // Writes the same list the observers just received, so the cache and
                            // the LiveData match after each success.
                            val json = Gson().toJson(t)
                            NewSharedPreference.getInstance()
                                .putString("_menuData", json)

                            Log.e("check", customeSideMenuResponseModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        // Unlike the category and include fetches, a failed menu request posts an
                        // empty list, so observers receive an update rather than none.
                        customeSideMenuResponseModel.value = emptyList()
                        Log.e("checks", e.toString())
                    }

                })
        )
    }


    //Fetch Side Menu Category Data
    private fun fetchSideMenuCategoryData(menu: String) {
        loading.value = true
        // The endpoint is the URL stored under Constants.customerGetAllCategoryApi with a fixed
        // suffix appended.
        disposable.addAll(
            amsServices.getSideMenuCatData(
                NewSharedPreference.getInstance()
                    .getString(Constants.customerGetAllCategoryApi) + "?type:menu"
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<CustomerSideMenuCategoryRespnse>>() {
                    override fun onSuccess(t: List<CustomerSideMenuCategoryRespnse>) {
                        try {
                            loading.value = false
                            customerSideMenuCategoryRespnse.value = t

                            val json = Gson().toJson(t)
                            NewSharedPreference.getInstance()
                                .putString("_menuCategoryData", json)

                            Log.e("checkss", customerSideMenuCategoryRespnse.toString())

                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }

                    }

                    // On error the category LiveData keeps its old value and the blanked key stays
                    // blank.
                    override fun onError(e: Throwable) {
                        loading.value = false

                        Log.e("checks", e.toString())
                    }
                })
        )
    }


    //Fetch Side Menu Include Data
    private fun fetchSideMenuInclData(menu: String) {
        Log.e("SIDEMENU", menu.toString())
        var menuValue: String = menu
        // Only the exact string "include[]" is replaced by an empty value. "include[]" becomes "",
        // while "include[]=5" or any other text goes through unchanged.
        if (menu == "include[]") {
            menuValue = ""
        }
        loading.value = true
        disposable.addAll(
            amsServices.getSideMenuPagesData(menuValue)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<CustomerSideMenuIncludeRespnse>>() {
                    override fun onSuccess(t: List<CustomerSideMenuIncludeRespnse>) {
                        try {
                            loading.value = false
                            customerSideMenuIncludeRespnse.value = t

                            // Stores the include list under the key sideMenuIncludeData blanked,
                            // completing the clear-then-refill cycle.
                            val json = Gson().toJson(t)
                            NewSharedPreference.getInstance()
                                .putString("_menuIncludeData", json)

                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // Failures are only logged, leaving customerSideMenuIncludeRespnse unchanged.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )
    }


}

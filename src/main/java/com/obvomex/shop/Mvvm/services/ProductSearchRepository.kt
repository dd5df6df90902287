/*
 * Fetches products for one search query and publishes them through LiveData. getProductSearch
 * follows the same steps as ProductRepository: it builds the URL from the stored search endpoint,
 * reads credentials and version from NewSharedPreference, and calls
 * ProductListService.getProductSearch. It does not write a load flag. Callers observe getPLive and
 * run the fetch from a coroutine.
 */
package com.obvomex.shop.Mvvm.services

import androidx.lifecycle.MutableLiveData

import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference

class ProductSearchRepository(private val ps:ProductListService,private val query:String) {


    private val mutableLiveData = MutableLiveData<List<ProductResonseModel>>()

    fun getPLive(): MutableLiveData<List<ProductResonseModel>> {
        return mutableLiveData
    }


    suspend fun getProductSearch() {
        // The query is appended raw after "?", so it must be encoded before this class is built.
        val url = NewSharedPreference.getInstance().getString(Constants.GetCustomerSearchProductApi) +"?"+query
        val ams_clientId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
        val ams_clientSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
        val versionName = NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)
        val appCodeVersion = Constants.APP_CODE_VERSION
        val result = ps.getProductSearch(url,"application/json",ams_clientId,
            ams_clientSecret,"application/json",
            "Android",versionName,appCodeVersion)
        // A null body leaves the previous results in place, and exceptions from the call reach the
        // caller.
        if (result.body() != null){
            mutableLiveData.postValue(result.body())
        }
    }
}

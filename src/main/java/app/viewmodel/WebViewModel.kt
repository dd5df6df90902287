/*
 * Loads custom API web view data: getCustomApiData launches fetchCustomApiData on viewModelScope,
 * which stores the wrapped CustomApiWebview response in webViewResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.WebviewRepository
import com.obvomex.shop.network.models.customApi.webview.CustomApiWebview
import kotlinx.coroutines.launch
import network.Resource

class WebViewModel(val repository: WebviewRepository) : ViewModel() {
    val webViewResult: MutableLiveData<Resource<CustomApiWebview>> = MutableLiveData()

    /**
     * Each call starts its own coroutine; when calls overlap, the one finishing last sets
     * webViewResult.
     */
    fun getCustomApiData(items: String) {
        viewModelScope.launch {
            fetchCustomApiData(items)
        }
    }

}

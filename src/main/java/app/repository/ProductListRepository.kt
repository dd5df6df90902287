/*
 * Product-list repository; its one member fetches products by tag, and the filter lookup lives in
 * an extension.
 */
package app.repository

import app.network.AddressRepository
import app.network.Resource
import app.shop.ui.BaseRepository
import com.obvomex.shop.network.models.asyncDashboard.Value

class ProductListRepository (val apiInterface : AddressRepository): BaseRepository(){
    /**
     * The result comes from safeApiCall, typed as a Resource wrapping the Value list for
     * productTag plus queries.
     */
    suspend fun getNewProducts(
        productTag:String,
        queries:HashMap<String,Any>
    ):Resource<List<Value>>{
        return safeApiCall {
            apiInterface.getNewProducts(productTag, headers(),queries)
        }
    }
}

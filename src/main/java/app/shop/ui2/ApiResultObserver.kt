/*
 * Observes Resource results and, on success only, saves the returned list through ApiData,
 * creating its shared instance first when none exists.
 */
package app.shop.ui2

import androidx.lifecycle.Observer
import com.obvomex.shop.network.ApiData
import resource.Resource

class ApiResultObserver(private val fragment: ShopFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val d = value as Resource<*>
        if (d is Resource.ResourceSuccess) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // requireContext throws if the fragment is no longer attached.
            ApiData.saveDataList(fragment.requireContext(), d.data as List<*>)
        }
    }
}

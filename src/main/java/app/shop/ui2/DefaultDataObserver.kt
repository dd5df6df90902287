/*
 * Reacts to a default-data resource: a success hands its data to the fragment, and null or other
 * states are ignored. An error is split on its retryable flag. A retryable error shows the
 * progress bar. When the network is available, it launches a fresh fetch of the default endpoint
 * in the view model's scope and observes the backup live data with DefaultDataFailureObserver for
 * the result. When offline, it loads the default data stored on the device instead. A
 * non-retryable error shows a toast and hides the progress bar.
 */
package app.shop.ui2

import android.view.View
import androidx.lifecycle.Observer
import app.databinding.HomeFragmentBinding
import app.network.ApiConfig
import app.network.Resource
import app.ui.ViewUtils
import app.util.AddressFormatter
import app.viewmodel.FetchDefaultDataCoroutine
import app.viewmodel.SplashViewModel
import com.obvomex.shop.R
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.network.models.defaultData.DefaultData

class DefaultDataObserver(val fragment: HomeFragment) : Observer<Any?> {
    override fun onChanged(resource: Any?) {
        resource?.let { d ->
            if (d is Resource.ResourceSuccess<*>) {
                // The cast assumes a successful resource carries DefaultData; any other payload
                // throws ClassCastException.
                fragment.handleDefaultData(d.data as DefaultData)
            } else if (d is Resource.ResourceError<*>) {
                if (d.retryable) {
                    (fragment.binding as HomeFragmentBinding).progressBar.visibility = View.VISIBLE
                    // Without a connection a network retry cannot succeed, so the stored copy is
                    // used instead of fetching.
                    if (AddressFormatter.isNetworkAvailable(fragment.requireContext())) {
                        (fragment.viewModel as SplashViewModel).apply {
                            val url = ApiConfig.BASE_URL + "/api/wc/default"
                            // Fetch the default data again in the view model's scope
                            a5.a_2.q(
                                androidx.appcompat.app.v_2.q(this),
                                null,
                                0,
                                FetchDefaultDataCoroutine(this, url, null),
                                3
                            )
                        }
                        (fragment.viewModel as SplashViewModel).defaultDataBackupLiveData.observe(
                            fragment.viewLifecycleOwner,
                            DefaultDataFailureObserver(fragment)
                        )
                    } else {
                        // Offline: fall back to the stored default data
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!
                        val data: DefaultData = ApiData.loadDefaultData(fragment.requireContext())
                        fragment.handleDefaultData(data)
                    }
                } else {
                    ViewUtils.showToast(fragment, fragment.getString(R.string.some_error_occured))
                    ViewUtils.hide((fragment.binding as HomeFragmentBinding).progressBar)
                }
            }
        }
    }
}

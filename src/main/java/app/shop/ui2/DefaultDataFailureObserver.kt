package app.shop.ui2

import androidx.lifecycle.Observer
import app.databinding.HomeFragmentBinding
import app.network.Resource
import app.ui.ViewUtils
import com.obvomex.shop.network.models.defaultData.DefaultData

/**
 * Handles the retry's result. An error ends with a toast and a hidden progress bar, with no
 * further retry; any other state leaves the progress bar as it is.
 */
class DefaultDataFailureObserver(val fragment: HomeFragment) : Observer<Any?> {
    override fun onChanged(resource: Any?) {
        val d = resource

        // Null emissions are ignored, leaving the progress bar as it is.
        if (d != null) {
            if (d is Resource.ResourceSuccess<*>) {
                fragment.handleDefaultData(d.data as DefaultData)
            } else if (d is Resource.ResourceError<*>) {
                ViewUtils.showToast(fragment, "Please try again later!")
                ViewUtils.hide((fragment.binding as HomeFragmentBinding).progressBar)
            }
        }
    }
}

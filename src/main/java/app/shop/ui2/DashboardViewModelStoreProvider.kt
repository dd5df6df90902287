/*
 * Returns the host activity's ViewModelStore, so view models kept there outlive the fragment and
 * are shared across that activity.
 */
package app.shop.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class DashboardViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {

        return fragment.requireActivity().viewModelStore
    }
}

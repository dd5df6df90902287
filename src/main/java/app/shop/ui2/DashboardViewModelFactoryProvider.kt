/*
 * Returns the host activity's default ViewModelProvider.Factory, read at each call.
 * requireActivity throws if the fragment is detached.
 */
package app.shop.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DashboardViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {

        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

/*
 * Returns the host activity's default CreationExtras, so view models are created with
 * activity-level extras. It requires an attached fragment.
 */
package app.shop.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class DashboardCreationExtrasProvider(private val fragment: Fragment) : () -> CreationExtras {

    override fun invoke(): CreationExtras {

        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}

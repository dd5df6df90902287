/*
 * A no-argument function that starts the change-password activity from the given profile fragment.
 */
package app.shop.ui2

import android.content.Intent
import com.obvomex.shop.Mvvm.views.activity.ChangePassword.CustomerChangePasswordActivity

/** The change-password row: opens the change-password screen. */
class ChangePasswordClick(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        // requireContext throws if the fragment is detached.
        fragment.startActivity(Intent(fragment.requireContext(), CustomerChangePasswordActivity::class.java))
    }
}

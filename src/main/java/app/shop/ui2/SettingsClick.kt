/*
 * A no-argument function that starts the settings activity from the given profile fragment.
 */
package app.shop.ui2

import android.content.Intent
import com.obvomex.shop.Mvvm.views.activity.Settings.CustomerSettingsActivity

/** The settings row: opens the settings screen. */
class SettingsClick(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        // requireContext throws if the fragment is detached.
        fragment.startActivity(Intent(fragment.requireContext(), CustomerSettingsActivity::class.java))
    }
}

package app.shop.ui2

import androidx.activity.q_2
import androidx.compose.runtime.MutableState
import com.obvomex.shop.R
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.ui.activities.HomeActivity
import listeners.SheetActionListener

/**
 * Runs the logout steps once the sheet is confirmed; dismissing leaves every state untouched.
 */
class LogoutHandler(
    private val guestNameState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val fragment: ProfileFragment
) : SheetActionListener {
    override fun onConfirm() {
        guestNameState.value = fragment.getString(R.string.guest)
        q_2.G("isLoggedIn", false, fragment.requireContext())
        q_2.F(fragment.requireContext(), "login_data")
        q_2.F(fragment.requireContext(), "user_profile_data")
        q_2.F(fragment.requireContext(), "local_billing_data")
        q_2.F(fragment.requireContext(), "local_shipping_data")
        fragment.getViewModel2().loggedOut.value = true
        // Creates ApiData.instance only when absent, so an existing instance is kept.
        if (com.obvomex.shop.network.ApiData.instance == null) {
            val instance = ApiData()
            com.obvomex.shop.network.ApiData.instance = instance
        }
        ApiData.setUserSession(fragment.requireContext(), "")
        (fragment.requireActivity() as HomeActivity).refreshLoginState()
        // When this setting is null, the login redirect below is skipped.
        val guestAllowed = fragment.defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool
        // Without guest browsing, a store that requires authorization sends the user to the login screen.
        if (guestAllowed != null && guestAllowed.toInt() != 1) {
            val storeAuth = fragment.defaultData.store_authorization
            // Only a zero store_authorization keeps the user on the current screen.
            if (storeAuth != 0) {
                fragment.getViewModel2().guestBrowsing.value = false
                (fragment.requireActivity() as HomeActivity).resetNavigation()
                val loginFragment = LoginFragment()
                (fragment.requireActivity() as HomeActivity).loadFragment(loginFragment, true)
            }
        }
        // Cleared on every confirm, whether or not the redirect ran.
        loadingState.value = false
    }

    override fun onDismiss() { }
}

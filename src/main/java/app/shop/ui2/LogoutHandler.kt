/*
 * On confirmation, shows the guest label as the name, clears the saved login, profile, billing and
 * shipping data, and may open the login screen while finishing the current activity. The loading
 * flag is cleared last on every path, so the caller's spinner stops even when a redirect happens.
 */
package app.shop.ui2

import android.content.Intent
import androidx.compose.runtime.MutableState
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.R
import viewmodel.AccountViewModel

/**
 * Runs the logout steps once the store has confirmed; dismissing leaves every state untouched.
 */
class LogoutHandler(
    private val guestNameState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val fragment: ProfileFragment
) : AccountViewModel() {
    override fun onConfirm() {
        guestNameState.value = fragment.getString(R.string.guest)
        val prefs = NewSharedPreference.getInstance()
        // The login flag becomes an empty string, while the other saved entries are set to null.
        prefs.putString(Constants.isLoginCustomer, "")
        prefs.putString("login_data", null)
        prefs.putString("user_profile_data", null)
        prefs.putString("local_billing_data", null)
        prefs.putString("local_shipping_data", null)
        // A null at any point in this chain leaves guestAllowed null, which skips the redirect
        // entirely.
        val guestAllowed = fragment.defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool
        // Without guest browsing, a store that requires authorization sends the user to the login screen.
        if (guestAllowed != null && guestAllowed.toInt() != 1) {
            val storeAuth = fragment.defaultData.store_authorization
            // Any value other than "0", including null, counts as requiring authorization; for
            // example, "1" redirects.
            if (storeAuth != "0") {
                fragment.startActivity(Intent(fragment.requireContext(), NewCustomerLoginActivity::class.java))
                fragment.requireActivity().finish()
            }
        }
        // Runs after finish() too, since finishing only schedules the activity's close.
        loadingState.value = false
    }

    override fun onDismiss() { }
}

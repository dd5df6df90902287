/*
 * Decides at tap time where the account card leads, from the loggedIn state shared with the
 * caller: the profile activity when signed in, otherwise the login activity.
 */
package app.shop.ui2

import android.content.Intent
import androidx.compose.runtime.MutableState
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity

/**
 * The account card: a signed-in customer edits the profile; a guest signs in, and sign-in
 * returns to the account.
 */
class ProfileCardClick(
    private val loggedIn: MutableState<Boolean>,
    private val profile: MutableState<CustomerUserDetailsModel?>,
    private val fragment: ProfileFragment
) : () -> Unit {

    override fun invoke() {
        if (loggedIn.value) {
            fragment.startActivity(Intent(fragment.requireContext(), CustomerMyProfileActivity::class.java))
        } else {
            // Written before the login activity starts, so the "account" value is already stored
            // when that screen opens.
            NewSharedPreference.getInstance().putString(Constants.location, "account")
            fragment.startActivity(Intent(fragment.requireContext(), NewCustomerLoginActivity::class.java))
        }
    }
}

package app.shop.ui2

import android.content.Intent
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckout

/** The address row: opens the customer's address summary, whose edit icons open the address forms. */
class AddressClick(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), CustomerNormalCheckout::class.java).putExtra("my_address", true))
    }
}

package app.shop.ui2

import android.content.Intent
import com.obvomex.shop.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity

/** The orders row: opens the signed-in customer's orders. */
class OrdersClick(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), CustomerMyOrdersActivity::class.java))
    }
}

/*
 * Robolectric tests of the orders list and order details, with the stub server restarted before
 * each test. Most tests sign in or seed a guest store, then build CustomerMyOrdersActivity through
 * openOrders. OrdersScreen reaches the list's RecyclerView and the paging adapter of the fragment
 * tagged "MyOrders". Loads finish asynchronously, so the tests wait with await before checking
 * item ids, row texts, visibilities and started intents. The details screen is built either from a
 * row's started intent or directly with an "order_id" extra.
 */
package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.obvomex.shop.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerMyOrdersFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.ShopServer

/**
 * My orders and order details as the program joins them, from the account screen, against a
 * fresh stub shop server per test (jane@example.com has orders 1001-1003).
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    /**
     * A restart is needed because the paging test adds orders to the server's live data. Without
     * it, later tests would see thirteen orders instead of three.
     */
    @Before
    fun freshStore() = restartStoreServer()

    @Test
    fun accountOrdersRowListsTheThreeOrdersNewestFirst() {
        signIn("jane@example.com", "secret123")
        // ComposeScreen finds and taps entries by their visible text, here "Orders".
        val account = ComposeScreen(Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get())
        account.await("Orders")
        account.tap("Orders")
        val orders = openOrders(awaitStarted(account.activity, CustomerMyOrdersActivity::class.java))

        await("three orders") { orders.adapter().itemCount == 3 }
        // snapshot() lists the items the paging adapter has loaded so far, newest first.
        assertEquals(listOf(1003, 1002, 1001), orders.adapter().snapshot().items.map { it.id })
        assertEquals("Order #1003", orders.row(0).findViewById<TextView>(R.id.tv_order_number).text.toString())
        // $68.00 is order 1003's total in the stub data.
        assertEquals("$68.00", orders.row(0).findViewById<TextView>(R.id.tv_order_total).text.toString())
    }

    @Test
    fun theNextPageLoadsWhenTheListIsScrolledToItsEnd() {
        // Ten more, older orders than the three of the demo store: two pages of ten.
        val stored = ShopServer::class.java.getDeclaredField("data").apply { isAccessible = true }
            .get(StartTest.server) as JsonObject
        // This array is the running server's own data, so the added orders are served without a
        // restart.
        val orders = stored.getAsJsonArray("orders")
        for (n in 1..10) {
            // Each clone is a deep copy of the first order with a new id (901–910) and a new
            // creation date. The %02d pads the day number, so n = 3 gives "03".
            orders.add(orders[0].asJsonObject.deepCopy().apply {
                addProperty("id", 900 + n)
                addProperty("date_created", "2026-01-%02dT10:00:00".format(n))
            })
        }
        signIn("jane@example.com", "secret123")
        val screen = openOrders(Intent())

        // The first page holds ten orders.
        await("the first page") { screen.adapter().itemCount >= 10 }
        // Scrolling to the last loaded row makes the paging adapter request the next page.
        screen.list().scrollToPosition(screen.adapter().itemCount - 1)
        // 3 demo orders + 10 added = 13 in total.
        await("the second page") { screen.adapter().itemCount == 13 }
        // Newest first puts 901, the clone with the earliest date, last.
        assertEquals(901, screen.adapter().snapshot().items.last().id)
    }

    @Test
    fun aRowOpensTheOrderWithItsItemsTotalAndAddresses() {
        signIn("jane@example.com", "secret123")
        val orders = openOrders(Intent())
        await("the orders") { orders.adapter().itemCount == 3 }
        // Row 0 is order 1003.
        orders.row(0).performClick()
        val details = Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java,
            awaitStarted(orders.activity, CustomerMyOrderDetailsActivity::class.java)).setup().get()

        // The details load asynchronously, so the test waits for the total text before checking
        // the rest.
        await("the order's total") { details.text(R.id.tv_order_total) == "Total: $68.00" }
        assertEquals("Pending", details.text(R.id.tv_order_status))
        val items = details.findViewById<ViewGroup>(R.id.ll_order_items)
        // The item line joins the name, the quantity and the amount in exactly this format.
        assertEquals("Striped Polo Shirt × 2   $39.00", (items.getChildAt(1) as TextView).text.toString())
        assertTrue(details.text(R.id.tv_shipping_address).startsWith("Jane Doe\n12 Elm Street"))
    }

    @Test
    fun onlyThePendingOrderOffersPayAndItOpensItsPaymentPage() {
        signIn("jane@example.com", "secret123")
        val orders = openOrders(Intent())
        await("the orders") { orders.adapter().itemCount == 3 }
        // Row 1 is order 1002, which does not offer payment.
        assertEquals(View.GONE, orders.row(1).findViewById<View>(R.id.paymentView).visibility)

        orders.row(0).findViewById<View>(R.id.paymentView).performClick()
        val page = awaitStarted(orders.activity, CustomerCustomPageDetailsActivity::class.java)
        // The link is the server's base URL followed by the pay path for order 1003.
        assertEquals(StartTest.server.baseUrl() + "checkout/order-pay/1003/?pay_for_order=true",
            page.getBundleExtra("extra")!!.getString("link"))
    }

    @Test
    fun aGuestIsAskedToSignInInsteadOfAList() {
        // The store is seeded but no one signs in.
        seedStore()
        val orders = openOrders(Intent())

        // With no customer, the list stays empty and the store's message shows instead.
        await("the store's refusal") { orders.activity.text(R.id.tv_no_orders) == "Sign in to see your orders." }
        assertEquals(0, orders.adapter().itemCount)
    }

    @Test
    fun aCustomerWithoutOrdersSeesTheEmptyState() {
        // A new email leads to the create-password step, and continuing signs in a customer with
        // no orders.
        val login = openPasswordStep("new@example.com")
        login.type("Create a password", "newpass123")
        login.tap("Continue")
        // Waiting for the main screen makes sure the sign-in finished before the orders load.
        awaitStarted(login.activity, NewMainActivity::class.java)
        val orders = openOrders(Intent())

        await("the empty state") { orders.activity.text(R.id.tv_no_orders) == "You have no orders yet." }
    }

    @Test
    fun aLoadedOrderShowsNoError() {
        signIn("jane@example.com", "secret123")
        val details = Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java,
            Intent().putExtra("extra", bundleOf("order_id" to "1003"))).setup().get()

        await("the order's total") { details.text(R.id.tv_order_total) == "Total: $68.00" }
        assertEquals(View.GONE, details.findViewById<View>(R.id.tv_error).visibility)
    }

    @Test
    fun anOrderOfNoneOfTheCustomersShowsTheError() {
        signIn("jane@example.com", "secret123")
        val details = Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java,
            Intent().putExtra("extra", bundleOf("order_id" to "9999"))).setup().get()

        await("the error") { details.findViewById<View>(R.id.tv_error).visibility == View.VISIBLE }
        // When no order loads, the total stays an empty string.
        assertEquals("", details.text(R.id.tv_order_total))
    }

    @Test
    fun failedPaymentViewOrdersOpensMyOrdersWithBack() {
        // The session is marked as a guest before the failure screen opens.
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
        val failure = Robolectric.buildActivity(CustomerOrderFailureActivity::class.java).setup().get()
        failure.findViewById<View>(R.id.viewOrdersBtn).performClick()

        val orders = openOrders(awaitStarted(failure, CustomerMyOrdersActivity::class.java))
        // When opened from the payment failure screen, the orders screen shows its back arrow.
        assertEquals(View.VISIBLE, orders.activity.findViewById<View>(R.id.iv_back).visibility)
    }

    @Test
    fun afterARotationTheFirstBackClosesTheOrdersScreens() {
        signIn("jane@example.com", "secret123")
        // Both screens go through the same steps in one loop.
        for (controller in listOf(
            Robolectric.buildActivity(CustomerMyOrdersActivity::class.java, Intent()),
            Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java,
                Intent().putExtra("extra", bundleOf("order_id" to "1003")))
        )) {
            controller.setup()
            idle()
            // recreate() destroys the activity and builds a new one, as a rotation does. A single
            // back press must then finish it.
            controller.recreate()
            idle()
            // After recreate(), get() returns the new instance.
            controller.get().onBackPressed()
            assertTrue(controller.get().isFinishing)
        }
    }

    // The way there

    /** The orders screen started with [intent], with its list. */
    private fun openOrders(intent: Intent): OrdersScreen {
        val activity = Robolectric.buildActivity(CustomerMyOrdersActivity::class.java, intent).setup().get()
        idle()
        return OrdersScreen(activity)
    }

    private class OrdersScreen(val activity: CustomerMyOrdersActivity) {
        /**
         * The cast fails the test if no fragment tagged "MyOrders" was added.
         */
        fun adapter() = (activity.supportFragmentManager.findFragmentByTag("MyOrders") as CustomerMyOrdersFragment).myOrderListPageAdapter

        fun list(): RecyclerView = activity.findViewById(R.id.rv_my_orders)

        /**
         * The !! fails when the row at that position has not been bound yet.
         */
        fun row(position: Int): View = list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }
}

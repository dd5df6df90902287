package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.obvomex.shop.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ShopServer
import java.net.URL

/**
 * My orders and order details as the program joins them, from the account screen, against a
 * fresh stub shop server per test (jane@example.com has orders 1001-1003).
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    @Before
    fun freshStore() {
        val port = URL(StartTest.server.baseUrl()).port
        StartTest.server.stop()
        StartTest.server = ShopServer.start(port)
    }

    @Test
    fun accountOrdersRowListsTheThreeOrdersNewestFirst() {
        signIn("jane@example.com", "secret123")
        val account = Screen(Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get())
        account.await("Orders")
        account.tap("Orders")
        val orders = openOrders(awaitStarted(account.activity, CustomerMyOrdersActivity::class.java))

        await("three orders") { orders.adapter().itemCount == 3 }
        assertEquals(listOf(1003, 1002, 1001), orders.adapter().snapshot().items.map { it.id })
        assertEquals("Order #1003", orders.row(0).findViewById<TextView>(R.id.tv_order_number).text.toString())
        assertEquals("$68.00", orders.row(0).findViewById<TextView>(R.id.tv_order_total).text.toString())
    }

    @Test
    fun theNextPageLoadsWhenTheListIsScrolledToItsEnd() {
        // Ten more, older orders than the three of the demo store: two pages of ten.
        val stored = ShopServer::class.java.getDeclaredField("data").apply { isAccessible = true }
            .get(StartTest.server) as JsonObject
        val orders = stored.getAsJsonArray("orders")
        for (n in 1..10) {
            orders.add(orders[0].asJsonObject.deepCopy().apply {
                addProperty("id", 900 + n)
                addProperty("date_created", "2026-01-%02dT10:00:00".format(n))
            })
        }
        signIn("jane@example.com", "secret123")
        val screen = openOrders(Intent())

        await("the first page") { screen.adapter().itemCount >= 10 }
        screen.list().scrollToPosition(screen.adapter().itemCount - 1)
        await("the second page") { screen.adapter().itemCount == 13 }
        assertEquals(901, screen.adapter().snapshot().items.last().id)
    }

    @Test
    fun aRowOpensTheOrderWithItsItemsTotalAndAddresses() {
        signIn("jane@example.com", "secret123")
        val orders = openOrders(Intent())
        await("the orders") { orders.adapter().itemCount == 3 }
        orders.row(0).performClick()
        val details = Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java,
            awaitStarted(orders.activity, CustomerMyOrderDetailsActivity::class.java)).setup().get()

        await("the order's total") { details.text(R.id.tv_order_total) == "Total: $68.00" }
        assertEquals("Pending", details.text(R.id.tv_order_status))
        val items = details.findViewById<ViewGroup>(R.id.ll_order_items)
        assertEquals("Striped Polo Shirt × 2   $39.00", (items.getChildAt(1) as TextView).text.toString())
        assertTrue(details.text(R.id.tv_shipping_address).startsWith("Jane Doe\n12 Elm Street"))
    }

    @Test
    fun onlyThePendingOrderOffersPayAndItOpensItsPaymentPage() {
        signIn("jane@example.com", "secret123")
        val orders = openOrders(Intent())
        await("the orders") { orders.adapter().itemCount == 3 }
        assertEquals(View.GONE, orders.row(1).findViewById<View>(R.id.paymentView).visibility)

        orders.row(0).findViewById<View>(R.id.paymentView).performClick()
        val page = awaitStarted(orders.activity, CustomerCustomPageDetailsActivity::class.java)
        assertEquals(StartTest.server.baseUrl() + "checkout/order-pay/1003/?pay_for_order=true",
            page.getBundleExtra("extra")!!.getString("link"))
    }

    @Test
    fun aGuestIsAskedToSignInInsteadOfAList() {
        seedStore()
        val orders = openOrders(Intent())

        await("the store's refusal") { orders.activity.text(R.id.tv_no_orders) == "Sign in to see your orders." }
        assertEquals(0, orders.adapter().itemCount)
    }

    @Test
    fun aCustomerWithoutOrdersSeesTheEmptyState() {
        val login = openPasswordStep("new@example.com")
        login.type("Create a password", "newpass123")
        login.tap("Continue")
        awaitStarted(login.activity, NewMainActivity::class.java)
        val orders = openOrders(Intent())

        await("the empty state") { orders.activity.text(R.id.tv_no_orders) == "You have no orders yet." }
    }

    @Test
    fun anOrderOfNoneOfTheCustomersShowsTheError() {
        signIn("jane@example.com", "secret123")
        val details = Robolectric.buildActivity(CustomerMyOrderDetailsActivity::class.java,
            Intent().putExtra("extra", bundleOf("order_id" to "9999"))).setup().get()

        await("the error") { details.findViewById<View>(R.id.tv_error).visibility == View.VISIBLE }
        assertEquals("", details.text(R.id.tv_order_total))
    }

    @Test
    fun failedPaymentViewOrdersOpensMyOrdersWithBack() {
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
        val failure = Robolectric.buildActivity(CustomerOrderFailureActivity::class.java).setup().get()
        failure.findViewById<View>(R.id.viewOrdersBtn).performClick()

        val orders = openOrders(awaitStarted(failure, CustomerMyOrdersActivity::class.java))
        assertEquals(View.VISIBLE, orders.activity.findViewById<View>(R.id.iv_back).visibility)
    }

    // The way there

    /** The orders screen started with [intent], with its list. */
    private fun openOrders(intent: Intent): OrdersScreen {
        val activity = Robolectric.buildActivity(CustomerMyOrdersActivity::class.java, intent).setup().get()
        idle()
        return OrdersScreen(activity)
    }

    private class OrdersScreen(val activity: CustomerMyOrdersActivity) {
        fun adapter() = (activity.supportFragmentManager.findFragmentByTag("MyOrders") as CustomerMyOrdersFragment).myOrderListPageAdapter

        fun list(): RecyclerView = activity.findViewById(R.id.rv_my_orders)

        fun row(position: Int): View = list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun signIn(email: String, password: String) {
        val login = openPasswordStep(email)
        login.type("Password", password)
        login.tap("Continue")
        awaitStarted(login.activity, NewMainActivity::class.java)
    }

    /** Seeds the store as the start does. */
    private fun seedStore() {
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        auth.findViewById<View>(R.id.tv_skip).performClick()
        awaitStarted(auth, NewMainActivity::class.java)
    }

    private fun openPasswordStep(email: String): Screen {
        seedStore()
        val login = Screen(Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get())
        login.type("Email", email)
        login.tap("Continue")
        await("the password step") { login.find("assword", SemanticsActions.SetText) != null }
        return login
    }

    /** The Compose content of [activity], driven through its semantics tree. */
    private inner class Screen(val activity: Activity) {
        private val root: RootForTest = composeRoot(activity.window.decorView) ?: throw AssertionError("no Compose view")

        private val top get() = root.semanticsOwner.unmergedRootSemanticsNode

        fun <T> find(label: String, action: SemanticsPropertyKey<T>, node: SemanticsNode = top): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(label, action, it) }
                ?: node.takeIf { action in it.config && texts(it).any { text -> label in text } }

        fun texts(node: SemanticsNode = top): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

        fun type(label: String, text: String) {
            val field = find(label, SemanticsActions.SetText) ?: throw AssertionError("no field $label")
            field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
            idle()
        }

        fun tap(label: String) {
            val target = find(label, SemanticsActions.OnClick) ?: throw AssertionError("nothing to tap labelled $label in " + texts())
            target.config[SemanticsActions.OnClick].action!!()
            idle()
        }

        fun await(text: String) = await("\"$text\" on screen") { text in texts() }
    }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the server answers on worker threads). */
    private fun await(what: String, seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("waited $seconds s for $what; latest toast: " + ShadowToast.getTextOfLatestToast())
    }

    private fun awaitStarted(activity: Activity, type: Class<*>): Intent {
        var next: Intent? = null
        await("${type.simpleName} to be started from " + activity.javaClass.simpleName) {
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        assertEquals(type.name, next!!.component!!.className)
        return next!!
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }
}

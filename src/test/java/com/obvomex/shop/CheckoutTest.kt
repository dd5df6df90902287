package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerPaymentMethodsActivity
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerShippingMethodsActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Checkout from a filled cart against a fresh stub shop server per test: billing, shipping
 * method, payment method, the placed order and its payment page.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private val dao get() = AppDataBase.getAppDatabase(ApplicationProvider.getApplicationContext())!!.roomDao()

    /** The demo store as shipped, loaded by the start, and two Blue Oxford Shirts (35.00 each) in the cart. */
    @Before
    fun startedStoreWithCart() {
        val port = URL(StartTest.server.baseUrl()).port
        StartTest.server.stop()
        StartTest.server = ShopServer.start(port)
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        auth.findViewById<View>(R.id.tv_skip).performClick()
        awaitStarted(auth, NewMainActivity::class.java)
        Thread { dao.insert(CartTableEntity(0, "101", "", "Blue Oxford Shirt", "", "35.00", "", "", "false", "false", "publish",
            "false", "2", "11", "0", "0", "35.00", "0", "publish", "false", "simple", "0", "35.00", "0", "")) }.apply { start(); join() }
    }

    @Test
    fun guestOrderIsPlacedWithItsTotalAndTheCartEmpties() {
        val billing = openBilling()
        fillBilling(billing, phone = "5550100")
        billing.findViewById<View>(R.id.ams_button).performClick()
        val shipping = Robolectric.buildActivity(CustomerShippingMethodsActivity::class.java,
            awaitStarted(billing, CustomerShippingMethodsActivity::class.java)).setup().get()
        val methods = shipping.findViewById<RadioGroup>(R.id.rg_shipping_methods)
        await("shipping methods") { methods.childCount > 0 }
        assertEquals(listOf("Flat rate (5.00)"), (0 until methods.childCount).map { (methods.getChildAt(it) as RadioButton).text.toString() })
        methods.getChildAt(0).performClick()
        shipping.findViewById<View>(R.id.btn_continue).performClick()
        val payment = Robolectric.buildActivity(CustomerPaymentMethodsActivity::class.java,
            awaitStarted(shipping, CustomerPaymentMethodsActivity::class.java)).setup().get()
        await("payment methods") { "Direct bank transfer" in texts(payment) }
        tap(payment, "Direct bank transfer")
        tap(payment, "Place order")

        val pay = awaitStarted(payment, CustomerPaymentWebviewActivity::class.java)
        assertTrue(URL(pay.getStringExtra("url")).readText().contains("Total: 75.00"))
        assertEquals(0, onWorker { dao.products.size })
    }

    @Test
    fun missingPhoneBlocksContinueWithTheFormsMessage() {
        val billing = openBilling()
        fillBilling(billing, phone = "")
        billing.findViewById<View>(R.id.ams_button).performClick()
        idle()

        assertEquals("Please enter your phone number", billing.findViewById<TextInputLayout>(R.id.til_phone).error)
        assertNull(shadowOf(billing).nextStartedActivity)
    }

    @Test
    fun failedPaymentLeadsToTheFailureScreen() {
        val payment = Robolectric.buildActivity(CustomerPaymentWebviewActivity::class.java, Intent()
            .putExtra("url", StartTest.server.baseUrl() + "checkout/order-pay/1001/")).setup().get()
        val webView = payment.findViewById<WebView>(R.id.payment_webview)
        assertEquals(StartTest.server.baseUrl() + "checkout/order-pay/1001/", shadowOf(webView).lastLoadedUrl)
        val failed = StartTest.server.baseUrl() + "checkout/order-failed/1001/"
        shadowOf(webView).webViewClient.onPageStarted(webView, failed, null)

        assertEquals("com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity",
            shadowOf(payment).nextStartedActivity.component!!.className)
    }

    private fun openBilling(): AppCompatActivity {
        val billing = Robolectric.buildActivity(CustomerNormalCheckout::class.java).setup().get()
        await("the countries") { billing.findViewById<android.widget.AutoCompleteTextView>(R.id.tv_country)?.adapter != null }
        return billing
    }

    private fun fillBilling(activity: Activity, phone: String) {
        mapOf(R.id.et_first_name to "Sam", R.id.et_last_name to "Guest", R.id.et_email to "sam@example.com",
            R.id.et_phone to phone, R.id.tv_country to "United States", R.id.et_address_one to "1 Main St",
            R.id.et_city to "Springfield", R.id.tv_state to "California", R.id.et_postal to "90001")
            .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
    }

    private fun <T> onWorker(work: () -> T): T {
        var result: T? = null
        Thread { result = work() }.apply { start(); join() }
        return result!!
    }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun top(activity: Activity) = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun texts(activity: Activity, node: SemanticsNode = top(activity)): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(activity, it) }

    /** Clicks the deepest clickable node that shows [label]. */
    private fun tap(activity: Activity, label: String) {
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { SemanticsActions.OnClick in it.config && label in texts(activity, it) }
        find(top(activity))!!.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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

/*
 * Drives checkout screen by screen under Robolectric: billing form, address summary, shipping
 * methods, payment methods and the payment web view, each built from the intent the previous
 * screen started. Before each test the stub server is restarted and seeded, and two shirts are put
 * in the Room cart, so orders and profiles start fresh. placeOrder and shipAndPay chain the steps
 * and return the payment page's intent; tests fetch its url extra to read the order's total. Other
 * checks read orders, profiles and users from the server's API with the customer's bearer token.
 */
package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Cart.CustomerCartActivity
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerPaymentMethodsActivity
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerShippingMethodsActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity
import com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.net.HttpURLConnection
import java.net.URL

/**
 * Checkout from a filled cart against a fresh stub shop server per test: billing, shipping
 * method, payment method, the placed order and its payment page.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    /**
     * A getter, so each use looks the database up again.
     */
    private val dao get() = AppDataBase.getAppDatabase(ApplicationProvider.getApplicationContext())!!.roomDao()

    /** The demo store as shipped, loaded by the start, and two Blue Oxford Shirts (35.00 each) in the cart. */
    @Before
    fun startedStoreWithCart() {
        // Restarted for every test, as tests here create orders, accounts and profile changes on
        // the server.
        restartStoreServer()
        seedStore()
        // Two shirts at 35.00 in category "11" make a 70.00 subtotal in every test; inserted on a
        // joined worker thread, as Room does not allow main-thread writes by default.
        Thread { dao.insert(CartTableEntity(0, "101", "", "Blue Oxford Shirt", "", "35.00", "", "", "false", "false", "publish",
            "false", "2", "11", "0", "0", "35.00", "0", "publish", "false", "simple", "0", "35.00", "0", "")) }.apply { start(); join() }
    }

    @Test
    fun guestOrderIsPlacedWithItsTotalAndTheCartEmpties() {
        // No sign-in, so the order is placed as a guest.
        val pay = placeOrder()

        // 70.00 + 5.00 flat rate = 75.00, read from the page the server serves at the url extra.
        assertTrue(URL(pay.getStringExtra("url")).readText().contains("Total: 75.00"))
        // The cart must be empty once the order is placed; the read runs on a worker thread.
        assertEquals(0, onWorker { dao.products.size })
    }

    @Test
    fun signedInOrderIsListedInTheCustomersOrdersOnTheServer() {
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        val pay = placeOrder()

        // Lists the customer's orders with the bearer token customer-token-1; the newest order
        // comes first.
        val orders = URL(StartTest.server.baseUrl() + "api/wc/orders").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer customer-token-1") }.getInputStream().reader().readText()
        val newest = JsonParser.parseString(orders).asJsonArray[0].asJsonObject
        // The order id the payment page was started with must be that newest order, with total
        // 75.00.
        assertEquals(pay.getIntExtra("order_id", 0), newest["id"].asInt)
        assertEquals("75.00", newest["total"].asString)
    }

    @Test
    fun placeOrderTappedTwicePlacesOneOrder() {
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        // A function, not a value, so each call counts the orders on the server anew.
        val orders = { JsonParser.parseString(URL(StartTest.server.baseUrl() + "api/wc/orders").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer customer-token-1") }.getInputStream().reader().readText()).asJsonArray.size() }
        val before = orders()
        placeOrder(taps = 2)
        // Gives an order sent by the second tap time to reach the server before counting; without
        // the pause a late duplicate could be missed.
        Thread.sleep(1000)

        // Exactly one more order than before.
        assertEquals(before + 1, orders())
    }

    @Test
    fun missingPhoneBlocksContinueWithTheFormsMessage() {
        val billing = openBilling()
        // Every field is filled except the phone.
        fillBilling(billing, phone = "")
        billing.findViewById<View>(R.id.ams_button).performClick()
        idle()

        // The message is set on the TextInputLayout, and no shipping step is started.
        assertEquals("Please enter your phone number", billing.findViewById<TextInputLayout>(R.id.til_phone).error)
        assertNull(shadowOf(billing).nextStartedActivity)
    }

    @Test
    fun failedPaymentLeadsToTheFailureScreenWhoseGoToHomeOpensTheMainScreen() {
        // Built directly with a url extra; the screen must load that URL into its web view, as the
        // next assertion checks.
        val payment = Robolectric.buildActivity(CustomerPaymentWebviewActivity::class.java, Intent()
            .putExtra("url", StartTest.server.baseUrl() + "checkout/order-pay/1001/")).setup().get()
        val webView = payment.findViewById<WebView>(R.id.payment_webview)
        assertEquals(StartTest.server.baseUrl() + "checkout/order-pay/1001/", shadowOf(webView).lastLoadedUrl)
        val failed = StartTest.server.baseUrl() + "checkout/order-failed/1001/"
        // Starting a load of the order-failed path is enough; the client reacts in onPageStarted,
        // before any page finishes.
        shadowOf(webView).webViewClient.onPageStarted(webView, failed, null)

        val failure = Robolectric.buildActivity(CustomerOrderFailureActivity::class.java,
            awaitStarted(payment, CustomerOrderFailureActivity::class.java)).setup().get()
        // Go to home on the failure screen must start the main screen.
        failure.findViewById<View>(R.id.goToHome).performClick()
        awaitStarted(failure, NewMainActivity::class.java)
    }

    @Test
    fun onlyTheStoresOrderReceivedPageOpensTheSuccessScreen() {
        val payment = Robolectric.buildActivity(CustomerPaymentWebviewActivity::class.java, Intent()
            .putExtra("url", StartTest.server.baseUrl() + "checkout/order-pay/1001/")).setup().get()
        val webView = payment.findViewById<WebView>(R.id.payment_webview)
        val received = StartTest.server.baseUrl() + "checkout/order-received/1001/"
        // The order-received address, carried only inside another host's query string, must not
        // count: no screen starts and the payment screen stays open.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://pay.example.test/checkout?return_url=" + Uri.encode(received), null)
        idle()
        assertNull(shadowOf(payment).nextStartedActivity)
        assertFalse(payment.isFinishing)

        // The store's own base URL with an order-received query parameter does count, even without
        // the order-received path.
        shadowOf(webView).webViewClient.onPageStarted(webView, StartTest.server.baseUrl() + "?page_id=7&order-received=1001", null)
        awaitStarted(payment, CustomerOrderSuccessActivity::class.java)
    }

    @Test
    fun theAccountsAddressRowEditsTheCustomersBillingAddress() {
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        // The account screen is wrapped in ComposeScreen, which the test uses to wait for and tap
        // the Address row by its text.
        val account = ComposeScreen(Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get())
        account.await("Address")
        account.tap("Address")
        val addresses = Robolectric.buildActivity(CustomerNormalCheckout::class.java,
            awaitStarted(account.activity, CustomerNormalCheckout::class.java)).setup().get()
        // The summary shows the saved addresses; the edit icon appears once they have loaded.
        await("the summary") { addresses.findViewById<View>(R.id.iv_edit_billing) != null }
        addresses.findViewById<View>(R.id.iv_edit_billing).performClick()
        // Waits for the country field's adapter before filling the form, as openBilling does.
        await("the countries") { addresses.findViewById<AutoCompleteTextView>(R.id.tv_country)?.adapter != null }
        fillBilling(addresses, phone = "5550100")
        addresses.findViewById<View>(R.id.ams_button).performClick()

        // Summary format: address line, city, state, country and postcode, joined by commas.
        await("the summary") { text(addresses, R.id.tv_billing_address) == "1 Main St, Springfield, California, United States, 90001" }
        // The edit must also reach the server's profile, not only the summary.
        assertEquals("Springfield", profileOnServer()["billing"].asJsonObject["city"].asString)
    }

    @Test
    fun theSummarysShippingFormShipsToADifferentAddress() {
        val checkout = openBilling()
        fillBilling(checkout, phone = "5550100")
        checkout.findViewById<View>(R.id.ams_button).performClick()
        idle()
        // Only the first line and the city are changed; the state, country and postcode stay as
        // the billing form set them.
        checkout.findViewById<View>(R.id.iv_edit_shipping).performClick()
        await("the countries") { checkout.findViewById<AutoCompleteTextView>(R.id.tv_country)?.adapter != null }
        checkout.findViewById<EditText>(R.id.et_address_one).setText("9 Oak Ave")
        checkout.findViewById<EditText>(R.id.et_city).setText("Shelbyville")
        checkout.findViewById<View>(R.id.ams_button).performClick()
        idle()

        assertEquals("9 Oak Ave, Shelbyville, California, United States, 90001", text(checkout, R.id.tv_shipping_address))
        // Billing stays as filled, so the shipping edit does not write back to it.
        assertEquals("1 Main St, Springfield, California, United States, 90001", text(checkout, R.id.tv_billing_address))
    }

    @Test
    fun theCouponAppliedInTheCartIsSentWithTheOrder() {
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        val cart = Robolectric.buildActivity(CustomerCartActivity::class.java).setup().get()
        // 2 × 35.00 = 70.00 before the coupon.
        await("the cart") { text(cart, R.id.tv_total_amount) == "70.00" }
        cart.findViewById<View>(R.id.cv_apply_coupon).performClick()
        idle()
        cart.findViewById<EditText>(R.id.et_coupon).setText("SAVE10")
        cart.findViewById<View>(R.id.btn_apply_coupon).performClick()
        // SAVE10 is 10% of 70.00, which is 7.00.
        await("the discount") { text(cart, R.id.tv_coupon_discount_amount) == "-7.00" }
        cart.findViewById<View>(R.id.btn_checkout).performClick()

        // placeOrder builds billing from the intent the cart started; 70.00 − 7.00 + 5.00 shipping
        // = 68.00, so the coupon reached the order and applies before shipping.
        val pay = placeOrder(awaitStarted(cart, CustomerNormalCheckout::class.java))
        assertTrue(URL(pay.getStringExtra("url")).readText().contains("Total: 68.00"))
    }

    @Test
    fun pointsRedeemedInTheCartComeOffTheOrdersTotalAndTheCustomersBalance() {
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        val cart = Robolectric.buildActivity(CustomerCartActivity::class.java).setup().get()
        await("the redeem card") { cart.findViewById<View>(R.id.cv_redeem_rewards).visibility == View.VISIBLE && text(cart, R.id.tv_total_amount) == "70.00" }
        cart.findViewById<View>(R.id.cv_redeem_rewards).performClick()
        // 750 points at 100 to 1.00 take 7.50: 70.00 − 7.50 = 62.50.
        await("the points discount") { text(cart, R.id.tv_total_amount) == "62.50" }
        cart.findViewById<View>(R.id.btn_checkout).performClick()

        val pay = placeOrder(awaitStarted(cart, CustomerNormalCheckout::class.java))
        // 62.50 + 5.00 shipping = 67.50, on the payment page and in the stored order.
        assertTrue(URL(pay.getStringExtra("url")).readText().contains("Total: 67.50"))
        val orders = URL(StartTest.server.baseUrl() + "api/wc/orders").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer customer-token-1") }.getInputStream().reader().readText()
        assertEquals("67.50", JsonParser.parseString(orders).asJsonArray[0].asJsonObject["total"].asString)
        // All 750 points were spent, so the balance left is 0.
        assertEquals(0, profileOnServer()["ams_rewards_points_balance"].asInt)
    }

    @Test
    fun aGuestWhoKeepsCreateAnAccountTickedBecomesACustomerWithTheOrder() {
        // The checkout loads the store's settings; with guest checkout on besides sign-up from
        // checkout, the summary ticks "Create an account".
        openBilling()
        // Billing opened above has loaded the settings into responseSettingData; here the
        // woocommerce_enable_guest_checkout entry is set to "yes", and the billing screen
        // placeOrder opens sees the edited list.
        val prefs = NewSharedPreference.getInstance()
        prefs.putString("responseSettingData", JsonParser.parseString(prefs.getString("responseSettingData")).asJsonArray
            .onEach { if (it.asJsonObject["id"].asString == "woocommerce_enable_guest_checkout") it.asJsonObject.addProperty("value", "yes") }.toString())
        placeOrder()

        val known = (URL(StartTest.server.baseUrl() + "api/wc/verify-user").openConnection() as HttpURLConnection)
            .apply { requestMethod = "POST"; doOutput = true; outputStream.write("{\"username\":\"sam@example.com\"}".toByteArray()) }
        assertTrue(JsonParser.parseString(known.inputStream.reader().readText()).asJsonObject["user_exists"].asBoolean)
    }

    @Test
    fun theSummarysUpdateProfileOptionSavesTheCheckoutAddressesToTheProfile() {
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        val checkout = openBilling()
        fillBilling(checkout, phone = "5550100")
        checkout.findViewById<View>(R.id.ams_button).performClick()
        idle()
        checkout.findViewById<View>(R.id.ams_button).performClick()
        awaitStarted(checkout, CustomerShippingMethodsActivity::class.java)

        await("the saved profile") { profileOnServer()["shipping"]?.asJsonObject?.get("address_1")?.asString == "1 Main St" }
    }

    @Test
    fun theFieldEditorsCheckoutAsksItsFieldsAndWritesTheAnswersIntoTheOrder() {
        // Seeded with these client credentials, the store's cart checkout starts the custom
        // checkout instead of the normal one.
        seedStore(clientId = "corner-client", clientSecret = "corner-secret")
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        val cart = Robolectric.buildActivity(CustomerCartActivity::class.java).setup().get()
        await("the cart") { text(cart, R.id.tv_total_amount) == "70.00" }
        cart.findViewById<View>(R.id.btn_checkout).performClick()
        val checkout = Robolectric.buildActivity(CustomerCustomCheckout::class.java,
            awaitStarted(cart, CustomerCustomCheckout::class.java)).setup().get()
        val fields = checkout.findViewById<View>(R.id.ll_fields)
        // Inputs are tagged with their field names, and the delivery_time field is awaited as a
        // sign that the fields have arrived.
        await("the fields") { fields.findViewWithTag<View>("delivery_time") != null }
        checkout.findViewById<View>(R.id.btn_continue).performClick()
        // Continue with nothing filled is refused with a toast naming the first required field.
        assertEquals("First name is a required field.", ShadowToast.getTextOfLatestToast())

        mapOf("billing_first_name" to "Sam", "billing_last_name" to "Guest", "billing_email" to "sam@example.com",
            "billing_address_1" to "1 Main St", "billing_city" to "Springfield", "billing_postcode" to "90001")
            .forEach { (name, text) -> fields.findViewWithTag<EditText>(name).setText(text) }
        // The country picker is driven through its item click listener, with a new ListView
        // holding its adapter; position 0 is the entry the order is later expected to carry as US.
        val country = fields.findViewWithTag<AutoCompleteTextView>("billing_country")
        country.onItemClickListener!!.onItemClick(ListView(checkout).apply { adapter = country.adapter }, null, 0, 0)
        // Taps the Evening option of delivery_time, which the order stores as "evening".
        textViews(fields.findViewWithTag("delivery_time")).first { it.text == "Evening" }.performClick()
        // A tap turns gift_wrap on, stored as "true".
        fields.findViewWithTag<View>("gift_wrap").performClick()
        checkout.findViewById<View>(R.id.btn_continue).performClick()
        shipAndPay(checkout)

        val order = JsonParser.parseString(URL(StartTest.server.baseUrl() + "api/wc/orders").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer customer-token-1") }.getInputStream().reader().readText())
            .asJsonArray[0].asJsonObject
        assertEquals("US", order["billing"].asJsonObject["country"].asString)
        // meta_data entries become a key-to-value map, so exactly these two custom fields, and no
        // others, must be in the order.
        assertEquals(mapOf("delivery_time" to "evening", "gift_wrap" to "true"),
            order["meta_data"].asJsonArray.associate { it.asJsonObject["key"].asString to it.asJsonObject["value"].asString })
    }

    /**
     * Fills the billing form, goes on from the address summary, takes the flat rate and pays by
     * bank transfer: the started payment page's intent.
     */
    private fun placeOrder(start: Intent = Intent(), taps: Int = 1): Intent {
        // Defaults to an empty intent, as when billing is opened directly.
        val billing = openBilling(start)
        fillBilling(billing, phone = "5550100")
        // The first continue goes from the form to the address summary.
        billing.findViewById<View>(R.id.ams_button).performClick()
        idle()
        // The store ships to the billing address only: its summary shows it as both addresses.
        assertEquals("Sam Guest", billing.findViewById<TextView>(R.id.tv_billing_name).text.toString())
        assertEquals("1 Main St, Springfield, California, United States, 90001",
            billing.findViewById<TextView>(R.id.tv_shipping_address).text.toString())
        // The second continue leaves the summary for the shipping methods.
        billing.findViewById<View>(R.id.ams_button).performClick()
        return shipAndPay(billing, taps)
    }

    /** From the addresses step [from]: the flat rate, bank transfer, the started payment page's intent. */
    private fun shipAndPay(from: Activity, taps: Int = 1): Intent {
        // Each step is built from the intent the previous one started; the class passed to
        // awaitStarted sets which screen that must be.
        val shipping = Robolectric.buildActivity(CustomerShippingMethodsActivity::class.java,
            awaitStarted(from, CustomerShippingMethodsActivity::class.java)).setup().get()
        val methods = shipping.findViewById<RadioGroup>(R.id.rg_shipping_methods)
        await("shipping methods") { methods.childCount > 0 }
        // The stub store offers exactly one method, a 5.00 flat rate.
        assertEquals(listOf("Flat rate (5.00)"), (0 until methods.childCount).map { (methods.getChildAt(it) as RadioButton).text.toString() })
        methods.getChildAt(0).performClick()
        shipping.findViewById<View>(R.id.btn_continue).performClick()
        val payment = Robolectric.buildActivity(CustomerPaymentMethodsActivity::class.java,
            awaitStarted(shipping, CustomerPaymentMethodsActivity::class.java)).setup().get()
        // The payment methods are read and tapped by text through ComposeScreen.
        await("payment methods") { "Direct bank transfer" in ComposeScreen(payment).texts() }
        ComposeScreen(payment).tap("Direct bank transfer")
        // With taps above 1, Place order is tapped again on the same screen, for the double-tap
        // test.
        repeat(taps) { ComposeScreen(payment).tap("Place order") }
        // The payment web view's intent carries the url and order_id extras the tests read.
        return awaitStarted(payment, CustomerPaymentWebviewActivity::class.java)
    }

    private fun openBilling(start: Intent = Intent()): AppCompatActivity {
        val billing = Robolectric.buildActivity(CustomerNormalCheckout::class.java, start).setup().get()
        // Returns only once the country field has an adapter, so the form has loaded before it is
        // filled.
        await("the countries") { billing.findViewById<AutoCompleteTextView>(R.id.tv_country)?.adapter != null }
        return billing
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /** Jane's profile as the server keeps it. */
    private fun profileOnServer() = JsonParser.parseString(URL(StartTest.server.baseUrl() + "api/wc/user/profile").openConnection()
        .apply { setRequestProperty("Authorization", "Bearer customer-token-1") }.getInputStream().reader().readText()).asJsonObject

    private fun fillBilling(activity: Activity, phone: String) {
        // Sets text on each field by id; tv_country and tv_state are read as EditText, which
        // AutoCompleteTextView extends. phone is a parameter so the missing-phone test can pass
        // "".
        mapOf(R.id.et_first_name to "Sam", R.id.et_last_name to "Guest", R.id.et_email to "sam@example.com",
            R.id.et_phone to phone, R.id.tv_country to "United States", R.id.et_address_one to "1 Main St",
            R.id.et_city to "Springfield", R.id.tv_state to "California", R.id.et_postal to "90001")
            .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
    }

    /**
     * Runs work on a new thread and joins it, for Room calls that must not run on the main thread;
     * a null result makes !! throw.
     */
    private fun <T> onWorker(work: () -> T): T {
        var result: T? = null
        Thread { result = work() }.apply { start(); join() }
        return result!!
    }

    /**
     * Starts the server before the class; the per-test restart in startedStoreWithCart comes on
     * top of this.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }
}

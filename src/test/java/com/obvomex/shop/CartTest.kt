/*
 * Tests the cart screen and the main screen's cart tab under Robolectric, against the stub store
 * server started once per class. Each test first runs skipOnboarding, then stores rows in the Room
 * cart through the DAO on a worker thread with put. It opens the cart, waits for the totals and
 * drives plus, minus, remove, coupon, rewards and checkout taps. After a tap, idle (also run by
 * rows) lets queued main-thread work finish before views are read, and stored reads back what the
 * screen wrote to Room.
 */
package com.obvomex.shop

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.Cart.CustomerCartActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * The cart as the program joins it, over rows put into the Room cart as the product screen puts
 * them, against the stub store (10% tax in the rows' displayed prices where a test says so).
 */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    /** Each test starts on the seeded store, as the start leaves it. */
    @Before
    fun openStore() {
        // Runs before any put, so the store is in place before cart rows exist.
        skipOnboarding()
    }

    @Test
    fun twoItemsShowSubtotalTaxAndTotalOnTheCartTab() {
        // 2 × 35.00 + 1 × 15.00 = 85.00 subtotal, 10% tax is 8.50 and the total 93.50; taxed
        // stores the displayed prices as 38.50 and 16.50.
        put(row(101, "Blue Oxford Shirt", "35.00", 2, taxed = true), row(106, "Canvas Tote Bag", "15.00", 1, taxed = true))
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // Selecting this navigation item shows the cart as a tab of the main screen, not as the
        // cart activity.
        main.navigationView!!.selectedItemId = R.id.action_cart

        // Amounts show two decimals, and the tax carries a leading plus sign.
        await("the subtotal") { text(main, R.id.tv_subtotal_amount) == "85.00" }
        assertEquals("+8.50", text(main, R.id.tv_cart_tax_amount))
        assertEquals("93.50", text(main, R.id.tv_total_amount))
        assertEquals(listOf("Blue Oxford Shirt", "Canvas Tote Bag"), rows(main).map { it.findViewById<TextView>(R.id.tv_cart_product_name).text.toString() })
    }

    @Test
    fun plusAndMinusChangeTheQuantityAndTheTotalAndAreKept() {
        // Untaxed rows, so the total is the plain sum: 35.00 + 15.00 = 50.00.
        put(row(101, "Blue Oxford Shirt", "35.00", 1), row(106, "Canvas Tote Bag", "15.00", 1))
        val cart = openCart()
        await("the cart") { text(cart, R.id.tv_total_amount) == "50.00" }

        // Row 1 is the tote bag; a plus makes it 2 × 15.00, so the total is 35.00 + 30.00 = 65.00.
        rows(cart)[1].findViewById<View>(R.id.iv_cart_plus).performClick()
        idle()
        assertEquals("2", rows(cart)[1].findViewById<TextView>(R.id.tv_cart_quantity).text.toString())
        assertEquals("65.00", text(cart, R.id.tv_total_amount))
        // Quantities are stored as strings, and the write reaches Room later than the screen,
        // hence the wait.
        await("the new quantity in the Room cart") { stored().map { it.productQuantity } == listOf("1", "2") }

        // Two minus taps from 2 must stop at 1, as the quantity does not go below one, and the
        // total falls back to 50.00.
        rows(cart)[1].findViewById<View>(R.id.iv_cart_minus).performClick()
        rows(cart)[1].findViewById<View>(R.id.iv_cart_minus).performClick()
        idle()
        assertEquals("1", rows(cart)[1].findViewById<TextView>(R.id.tv_cart_quantity).text.toString())
        assertEquals("50.00", text(cart, R.id.tv_total_amount))
    }

    @Test
    fun removeAsksFirstAndAfterYesTheCartIsEmpty() {
        put(row(106, "Canvas Tote Bag", "15.00", 1))
        val cart = openCart()
        await("the row") { rows(cart).size == 1 }

        // Remove asks for confirmation; the negative button must leave the row in place.
        rows(cart)[0].findViewById<View>(R.id.iv_cart_remove).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(1, rows(cart).size)

        // The second remove is confirmed, so the list empties, the empty-cart view shows and the
        // Room row goes.
        rows(cart)[0].findViewById<View>(R.id.iv_cart_remove).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, rows(cart).size)
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.rl_empty_cart).visibility)
        await("the Room cart to empty") { stored().isEmpty() }
    }

    @Test
    fun aValidCouponLowersTheTotalAndAnUnknownCodeIsRefused() {
        // 2 × 35.00 + 15.00 = 85.00, without tax.
        put(row(101, "Blue Oxford Shirt", "35.00", 2), row(106, "Canvas Tote Bag", "15.00", 1))
        val cart = openCart()
        await("the cart") { text(cart, R.id.tv_total_amount) == "85.00" }
        // Opens the coupon entry before any code is typed.
        cart.findViewById<View>(R.id.cv_apply_coupon).performClick()
        idle()

        // An unknown code must show this error and leave the total at 85.00.
        applyCoupon(cart, "nope")
        await("the error") { text(cart, R.id.tv_coupon_status) == "Invalid coupon code." }
        assertEquals("85.00", text(cart, R.id.tv_total_amount))

        applyCoupon(cart, "SAVE10")
        // SAVE10 takes 10%: 85.00 × 0.10 = 8.50 off, leaving 76.50.
        await("the discount") { text(cart, R.id.tv_coupon_discount_amount) == "-8.50" }
        assertEquals("76.50", text(cart, R.id.tv_total_amount))

        // Tapping the discount's icon must drop the coupon and restore 85.00.
        cart.findViewById<View>(R.id.iv_coupon_discount).performClick()
        idle()
        assertEquals("85.00", text(cart, R.id.tv_total_amount))
    }

    @Test
    fun aCouponAfterAnIndividualUseOneIsRefusedAndTheFirstKeepsItsDiscount() {
        // 3 × 35.00 = 105.00.
        put(row(101, "Blue Oxford Shirt", "35.00", 3))
        val cart = openCart()
        await("the cart") { text(cart, R.id.tv_total_amount) == "105.00" }
        cart.findViewById<View>(R.id.cv_apply_coupon).performClick()
        idle()

        // BIG5 takes a fixed 5.00, leaving 100.00; as an individual-use coupon it must block
        // further codes.
        applyCoupon(cart, "BIG5")
        await("the discount") { text(cart, R.id.tv_coupon_discount_amount) == "-5.00" }
        applyCoupon(cart, "SAVE10")
        // After the refusal, the first coupon's discount and the total stay as they were.
        await("the refusal") { text(cart, R.id.tv_coupon_status) == "SAVE10 can not be applied" }
        assertEquals("-5.00", text(cart, R.id.tv_coupon_discount_amount))
        assertEquals("100.00", text(cart, R.id.tv_total_amount))
    }

    @Test
    fun aCouponForOtherCategoriesIsNotApplied() {
        // Category "11" is one shoes20 does not cover, so the coupon must not apply to this row.
        put(row(101, "Blue Oxford Shirt", "35.00", 1, category = "11"))
        val cart = openCart()
        await("the cart") { text(cart, R.id.tv_total_amount) == "35.00" }
        cart.findViewById<View>(R.id.cv_apply_coupon).performClick()
        idle()

        applyCoupon(cart, "shoes20")
        // The code is typed in lower case, but the message shows it upper-cased.
        await("the refusal") { text(cart, R.id.tv_coupon_status) == "SHOES20 can not be applied" }
        assertEquals("35.00", text(cart, R.id.tv_total_amount))
    }

    @Test
    fun aSignedInCustomerRedeemsHerPointsAndCancellingRestoresTheTotal() {
        // The demo customer holds 750 points, as the card's text asserts below.
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        put(row(101, "Blue Oxford Shirt", "35.00", 1))
        val cart = openCart()
        // The card must be visible and the total settled before the redeem tap.
        await("the redeem card") {
            cart.findViewById<View>(R.id.cv_redeem_rewards).visibility == View.VISIBLE && text(cart, R.id.tv_total_amount) == "35.00"
        }
        assertEquals("You have 750 Points", text(cart, R.id.tv_reward_points))

        // 750 points at 100 points to 1.00
        cart.findViewById<View>(R.id.cv_redeem_rewards).performClick()
        // 750 ÷ 100 = 7.50 off, so 35.00 − 7.50 = 27.50.
        await("the rewards discount") { text(cart, R.id.tv_rewards_amount) == "-7.50" }
        assertEquals("27.50", text(cart, R.id.tv_total_amount))

        // Cancelling hides the rewards line and puts the 7.50 back.
        cart.findViewById<View>(R.id.iv_rewards_cancel).performClick()
        idle()
        assertEquals(View.GONE, cart.findViewById<View>(R.id.tv_rewards_amount).visibility)
        assertEquals("35.00", text(cart, R.id.tv_total_amount))
    }

    @Test
    fun aProductTheStoreHasNoMoreOfIsFlaggedAndStopsCheckout() {
        // Sets the signed-in flag in the preferences, so checkout does not stop at the sign-in
        // screen that checkoutSendsAGuestToSignInFirst reaches.
        NewSharedPreference.getInstance().putString(Constants.isLoginCustomer, "1")
        // Both rows are stored with the same stock field, so the flag on row 103 must come from
        // the store's current data, not from Room.
        put(row(101, "Blue Oxford Shirt", "35.00", 1), row(103, "Striped Polo Shirt", "19.50", 1))
        val cart = openCart()
        await("the flag") { rows(cart).size == 2 && rows(cart)[1].findViewById<View>(R.id.tv_cart_stock).visibility == View.VISIBLE }
        assertEquals(View.GONE, rows(cart)[0].findViewById<View>(R.id.tv_cart_stock).visibility)

        cart.findViewById<View>(R.id.btn_checkout).performClick()
        idle()
        // Checkout is refused with a toast, and no screen is started.
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(cart).nextStartedActivity)
    }

    @Test
    fun checkoutSendsAGuestToSignInFirst() {
        put(row(106, "Canvas Tote Bag", "15.00", 1))
        val cart = openCart()
        await("the cart") { text(cart, R.id.tv_total_amount) == "15.00" }

        cart.findViewById<View>(R.id.btn_checkout).performClick()
        idle()
        // Without the signed-in flag, a guest's checkout starts the login screen.
        assertEquals(NewCustomerLoginActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
    }

    @Test
    fun shopNowOnAnEmptyCartGoesHome() {
        // No rows were put, so the cart opens empty.
        val cart = openCart()
        await("the empty cart") { cart.findViewById<View>(R.id.rl_empty_cart).visibility == View.VISIBLE }

        cart.findViewById<View>(R.id.btn_shop_now).performClick()
        idle()
        assertEquals(NewMainActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
        // Shop now starts the main screen and finishes the cart.
        assertTrue(cart.isFinishing)
    }

    // The way there

    /** A cart row as the product screen stores it; [taxed] shows the price with 10% tax. */
    private fun row(id: Int, name: String, price: String, quantity: Int, taxed: Boolean = false, category: String = "") =
        CartTableEntity(
            0, id.toString(), "", name, "", price, "", "", "false", "false", "publish", "false", quantity.toString(),
            category, "0", "0", if (taxed) "%.2f".format(price.toDouble() * 1.1) else price, "0", "instock", "false",
            "simple", "0", price, "0", "",
        )

    /**
     * Looks the database up on each call; !! fails the test at once if none is returned.
     */
    private fun dao() = AppDataBase.getAppDatabase(RuntimeEnvironment.getApplication())!!.roomDao()

    /** Puts rows into the Room cart off the main thread, as Room wants. */
    private fun put(vararg rows: CartTableEntity) = Thread { rows.forEach { dao().insert(it) } }.apply { start(); join() }

    /**
     * Reads all cart rows on a worker thread and joins it before returning, as Room refuses
     * main-thread queries by default; join also makes the thread's write to rows visible here.
     */
    private fun stored(): List<CartTableEntity> {
        var rows: List<CartTableEntity> = emptyList()
        Thread { rows = dao().getProducts() }.apply { start(); join() }
        return rows
    }

    /**
     * Built with no extras, over whatever put left in Room.
     */
    private fun openCart(): AppCompatActivity = Robolectric.buildActivity(CustomerCartActivity::class.java).setup().get()

    /**
     * Types the code and taps apply; callers wait for the outcome instead of reading it at once.
     */
    private fun applyCoupon(activity: Activity, code: String) {
        activity.findViewById<EditText>(R.id.et_coupon).setText(code)
        activity.findViewById<View>(R.id.btn_apply_coupon).performClick()
    }

    /**
     * idle first, so adapter changes from the last tap are laid out; with no RecyclerView found,
     * the result is an empty list.
     */
    private fun rows(activity: Activity): List<View> {
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_cart_products) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Null when the view is absent, so conditions on it stay false instead of throwing.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * The server is shared by all tests in the class, like in the other classes.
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

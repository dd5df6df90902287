/*
 * Keeps the displayed cart in step with the Room cart table, the store's settings and the
 * activity-wide CouponViewModel. onViewCreated loads the settings, either saved or fetched, and
 * only then runs showCart, because every price method parses and formats with settings!!. showCart
 * wires the buttons and observers and reads Room through Cart, which rebuilds the list and asks
 * the store to verify the rows. The summary texts are the state: showSubtotal writes the subtotal,
 * showTax derives the tax from it, and updateTotal parses the displayed amounts back, so the three
 * run in that order.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shop.databinding.CartBinding
import app.shop.ui2.ApplyCouponFragment
import app.shop.ui2.DialogCancelListener2
import app.shop.ui2.RemoveCartItemListener
import app.shop.util.AddressFormatter
import app.viewmodel.CouponViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.shop.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.Rewards.RewardRedeem
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.obvomex.shop.Mvvm.presenter.CustomerCartPresenter
import com.obvomex.shop.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.obvomex.shop.Mvvm.presenter.CustomerCartSetTotalFunction
import com.obvomex.shop.Mvvm.presenter.DeleteCouponAndReward
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.RewardViewModel
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import com.obvomex.shop.RoomDatabase.RoomDao
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import shop.listeners.CartAdapter
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerNormalCheckout

/**
 * The cart (CustomerCartActivity, the main screen's cart tab and the product list's cart button):
 * the Room cart's rows with −, + and remove (after a confirm), subtotal, tax as the store's
 * woocommerce_tax_display_cart says, the coupon and rewards discounts and the total (a signed-in
 * customer with points redeems them from the redeem card). Opening it
 * checks the rows with the store (verify-cart-items): prices are brought up to date and a product
 * the store has no more of is flagged. "Shop now" on an empty cart goes home; Checkout goes to
 * sign-in or on to checkout. With the store's web cart on it shows the store's cart page instead.
 */
class CustomerCartFragment :
    Fragment(),
    AMSTitleBarListener,
    CustomerCartPresenter,
    CustomerCartItemDeletePresenter,
    CustomerCartSetTaxPresenter,
    CustomerCartSetTotalFunction,
    DeleteCouponAndReward {

    companion object {
        const val DEFAULT_INDEX = 0

        /** The cart screen (the callers' spelling). */
        @JvmStatic
        fun newIntance() = CustomerCartFragment()
    }

    /**
     * Set in onCreateView; getBinding, and every method that uses it, throws before then.
     */
    private lateinit var binding: CartBinding

    fun getBinding() = binding

    /**
     * Holds the store requests and the Room work started through withCart. onDestroyView clears
     * it, so no callback runs against a destroyed view.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Builds CartBinding by hand from fragment_cart. Every id is checked, including ones not
     * passed to CartBinding, so a layout that lacks any of them fails here at inflation and names
     * the missing id; the root must be a RelativeLayout.
     */
    fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CartBinding {
        val view = inflater.inflate(R.layout.fragment_cart, container, false)

        // Finds a child view the layout must contain; a missing one is reported by its resource name
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            return view.findViewById<View>(id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id),
                )
        }

        val amsTitleBar: AMSTitleBar = requireChild(R.id.ams_title_bar)
        requireChild<View>(R.id.apply_coupon)
        val btnCheckout: AMSButtonView = requireChild(R.id.btn_checkout)
        val btnShopNow: AMSButtonView = requireChild(R.id.btn_shop_now)
        val cvApplyCoupon: CardView = requireChild(R.id.cv_apply_coupon)
        requireChild<View>(R.id.cv_price_details)
        val cvRedeemRewards: CardView = requireChild(R.id.cv_redeem_rewards)
        requireChild<View>(R.id.group_cart_tax)
        requireChild<View>(R.id.group_subtotal)
        requireChild<View>(R.id.iv_apply_coupon)
        val ivCouponDiscount: ImageView = requireChild(R.id.iv_coupon_discount)
        requireChild<View>(R.id.iv_empty_cart)
        requireChild<View>(R.id.iv_redeem_rewards)
        val ivRewardsCancel: ImageView = requireChild(R.id.iv_rewards_cancel)
        val llAdBottom: LinearLayout = requireChild(R.id.ll_ad_bottom)
        val llAdTop: LinearLayout = requireChild(R.id.ll_ad_top)
        val nestedScrollView: NestedScrollView = requireChild(R.id.nested_scroll_view)
        requireChild<View>(R.id.price_separator)
        val rlEmptyCart: RelativeLayout = requireChild(R.id.rl_empty_cart)
        val rvCartProducts: RecyclerView = requireChild(R.id.rv_cart_products)
        val rvRecentProducts: RecyclerView = requireChild(R.id.rv_recent_products)
        val tvCartTaxAmount: TextView = requireChild(R.id.tv_cart_tax_amount)
        val tvCartTaxHead: TextView = requireChild(R.id.tv_cart_tax_head)
        val tvCouponDiscountAmount: TextView = requireChild(R.id.tv_coupon_discount_amount)
        val tvCouponHeading: TextView = requireChild(R.id.tv_coupon_heading)
        requireChild<View>(R.id.tv_empty_cart)
        val tvRecentProducts: TextView = requireChild(R.id.tv_recent_products)
        val tvRewardPoints: TextView = requireChild(R.id.tv_reward_points)
        val tvRewardsAmount: TextView = requireChild(R.id.tv_rewards_amount)
        val tvRewardsHeading: TextView = requireChild(R.id.tv_rewards_heading)
        val tvSubtotalAmount: TextView = requireChild(R.id.tv_subtotal_amount)
        requireChild<View>(R.id.tv_subtotal_heading)
        val tvTotalAmount: TextView = requireChild(R.id.tv_total_amount)
        requireChild<View>(R.id.tv_total_heading)

        return CartBinding(
            view as RelativeLayout,
            amsTitleBar,
            btnCheckout,
            btnShopNow,
            cvApplyCoupon,
            cvRedeemRewards,
            ivCouponDiscount,
            ivRewardsCancel,
            llAdBottom,
            llAdTop,
            nestedScrollView,
            rlEmptyCart,
            rvCartProducts,
            rvRecentProducts,
            tvCartTaxAmount,
            tvCartTaxHead,
            tvCouponDiscountAmount,
            tvCouponHeading,
            tvRecentProducts,
            tvRewardPoints,
            tvRewardsAmount,
            tvRewardsHeading,
            tvSubtotalAmount,
            tvTotalAmount,
        )
    }

    /**
     * The signed-in customer's points balance, or 0 when no profile is saved; set by
     * showRewardPoints.
     */
    var rewardPoints = 0

    /**
     * Rebuilt on every setupCartItems call, each time with a new click callback.
     */
    lateinit var cartAdapter: CartAdapter

    /**
     * The rows on screen. Cart replaces the whole list, removeCartItem takes a row out before Room
     * does, and verifyCartItems refills the list with the store's prices.
     */
    var cartItems: ArrayList<CartTableEntity> = ArrayList()

    /**
     * The selected store, read in onViewCreated. Its plugins pick the checkout screen and gate the
     * redeem card, and its theme decides whether the web cart is shown.
     */
    lateinit var defaultData: DataStore

    /**
     * Null until onViewCreated loads it; showCart runs only after it is set.
     */
    var settings: List<SettingResponse>? = null

    /**
     * Scoped to the host activity, so the applied coupons, the discount and the redeemed amount
     * outlive this view. Any other fragment of the same activity that asks for this type gets the
     * same instance.
     */
    val summaryViewModel: CouponViewModel by activityViewModels()

    /** The currency symbol prices are shown with, HTML entities decoded. */
    private val symbol get() = Html.fromHtml(Constants.currencySymbol, Html.FROM_HTML_MODE_COMPACT).toString()

    /** The store's WooCommerce settings as the start saved them ("responseSettingData"). */
    private fun savedSettings(): List<SettingResponse>? = try {
        // A missing or unreadable save yields null, and onViewCreated then fetches the settings
        // from the store instead.
        Gson().fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java)?.toList()
    } catch (e: Exception) {
        null
    }

    /** Runs [work] on the Room cart off the main thread, then [then] on the main thread with its result. */
    private fun <T : Any> withCart(work: (RoomDao) -> T, then: (T) -> Unit) {
        // T is bounded by Any because an RxJava Single cannot carry null. On failure the error is
        // only printed, and then is not called.
        val dao = AppDataBase.getAppDatabase(requireContext())!!.roomDao()
        disposables.add(
            Single.fromCallable { work(dao) }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ then(it) }, { it.printStackTrace() }),
        )
    }

    /**
     * Works from the displayed texts, not from stored numbers: the minus signs are stripped from
     * the coupon and rewards amounts, and an empty text counts as 0. For a subtotal of 100, a
     * coupon of -10, tax of 5 and rewards of 3, it calls cartSetTotal(95, 3), which shows 92. A
     * parse failure, or settings still being null, is caught, and the total keeps its old text.
     */
    fun updateTotal() {
        try {
            val subtotalAmount =
                AddressFormatter.parsePrice(
                    getBinding().tvSubtotalAmount.text.toString(),
                    settings!!,
                    symbol,
                )
            var discountAmount = 0.0
            if (getBinding().tvCouponDiscountAmount.text.toString().isNotEmpty()) {
                discountAmount =
                    AddressFormatter.parsePrice(
                        getBinding().tvCouponDiscountAmount.text.toString().replace("-", ""),
                        settings!!,
                        symbol,
                    )
            }
            var rewardAmount = 0.0
            if (getBinding().tvRewardsAmount.text.toString().isNotEmpty()) {
                rewardAmount =
                    AddressFormatter.parsePrice(
                        getBinding().tvRewardsAmount.text.toString().replace("-", ""),
                        settings!!,
                        symbol,
                    )
            }
            var taxAmount = 0.0
            if (getBinding().tvCartTaxAmount.text.toString().isNotEmpty()) {
                taxAmount =
                    AddressFormatter.parsePrice(
                        getBinding().tvCartTaxAmount.text.toString(),
                        settings!!,
                        symbol,
                    )
            }

            cartSetTotal(subtotalAmount - discountAmount + taxAmount, rewardAmount)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** Shows the total: [db] (subtotal less coupons plus tax) less [totalAmountRewards], never below zero. */
    override fun cartSetTotal(db: Double, totalAmountRewards: Double) {
        // A negative result shows 0: rewards of 30 against 20 show 0 rather than -10.
        val totalAmount = db - totalAmountRewards
        if (totalAmount < 0) {
            getBinding().tvTotalAmount.text = AddressFormatter.formatPrice("0.0", settings!!, symbol)
        } else {
            // A BigDecimal built from the Double's text gives plain digits where Double.toString
            // would use an exponent, so 1.0E7 becomes "10000000.0".
            getBinding().tvTotalAmount.text =
                AddressFormatter.formatPrice(BigDecimal(totalAmount.toString()).toPlainString().toString(), settings!!, symbol)
        }
    }

    /** Shows the cart's [tax] (what [total], the prices as displayed, adds to the subtotal); no tax hides the row. */
    override fun setCartTax(tax: Double, total: Double) {
        // Both amounts must be nonzero, so the (0, 0) that showTax passes for tax-inclusive stores
        // hides the row. The tax is formatted with two decimals in Locale.ENGLISH, which gives a
        // dot separator whatever the device locale, so 1.5 is shown as "+" followed by the
        // formatted "1.50".
        if (tax != 0.0 && total != 0.0) {
            getBinding().tvCartTaxHead.visibility = View.VISIBLE
            getBinding().tvCartTaxAmount.visibility = View.VISIBLE
            getBinding().tvCartTaxAmount.text =
                Html.fromHtml("+" + AddressFormatter.formatPrice(String.format(Locale.ENGLISH, "%.2f", tax), settings!!, symbol), Html.FROM_HTML_MODE_COMPACT)
        } else {
            getBinding().tvCartTaxHead.visibility = View.GONE
            getBinding().tvCartTaxAmount.visibility = View.GONE
            getBinding().tvCartTaxAmount.text = ""
        }
    }

    /** Reads the Room cart afresh (after the rows of product [id] changed) and shows it. */
    override fun Cart(id: String) {
        // The Room read runs off the main thread. The fresh rows replace cartItems and the screen
        // is rebuilt from them; the rows are then sent to the store, whose answer rebuilds the
        // screen again.
        withCart({ it.getProducts() }) { rows ->
            cartItems = ArrayList(rows)
            setupCartItems()
            verifyCartItems()
        }
    }

    /** After a row was removed ([status]): the list, the cart count and the totals again. */
    override fun CartItemDelete(status: String) {
        // setupCartItems builds a new adapter and recomputes the subtotal, tax and total for the
        // rows that remain.
        cartAdapter.notifyDataSetChanged()
        updateCartCount()
        setupCartItems()
    }

    /** Takes off the applied coupon discount and the redeemed rewards. */
    override fun cancelClick() {
        // performClick runs the cancel listeners set in showCart, and each one resets its amount
        // and calls updateTotal. Before showCart has set them, the clicks do nothing.
        getBinding().ivCouponDiscount.performClick()
        getBinding().ivRewardsCancel.performClick()
    }

    /** Deletes the row at [position] from the Room cart and from the list. */
    fun removeCartItem(position: Int) {
        // position must be a valid index into cartItems. The row leaves the list at once, while
        // the Room delete runs in the background with nothing waiting on it.
        val row = cartItems.removeAt(position)
        withCart({ it.delete(row) }) {}
    }

    /**
     * Checks the rows with the store (verify-cart-items): each row takes the store's price, and
     * its stock status, so that a product the store has no more of, or fewer than the row holds,
     * is flagged "outofstock".
     */
    fun verifyCartItems() {
        // An empty cart sends no request.
        if (cartItems.isEmpty()) return
        val lineItems = JsonArray()
        for (item in cartItems) {
            lineItems.add(JsonObject().apply {
                // Ids that are not numbers are sent as 0, and an unreadable quantity is sent as 1.
                addProperty("product_id", item.productID.toIntOrNull() ?: 0)
                addProperty("variation_id", item.variationId.toIntOrNull() ?: 0)
                addProperty("quantity", item.productQuantity.toIntOrNull() ?: 1)
            })
        }
        val request = JsonObject().apply { add("line_items", lineItems) }
        disposables.add(
            AmsServices().verifyCartItem(NewSharedPreference.getInstance().getString(Constants.getVerifyCartItemApi), request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ verified: VerifyCartItem ->
                    val rows = cartItems.mapIndexed { index, item ->
                        // The n-th row of a product takes the store's n-th line for it.
                        val turn = cartItems.take(index).count { it.productID == item.productID }
                        // A row with no matching line keeps its old data. For example, two rows of
                        // product 7 take the first and second lines for 7, and a third such row,
                        // with no third line, stays as it was.
                        val line = verified.line_items.filter { it.product_id.toString() == item.productID }.getOrNull(turn) ?: return@mapIndexed item
                        // Only products whose stock the store manages can be short, and an
                        // unreadable stock counts as 0. A stock of "2" against a row quantity of
                        // "3" marks the row "outofstock", whatever the store's own stock_status
                        // says.
                        val short = line.manage_stock && (line.stock_quantity.toIntOrNull() ?: 0) < (item.productQuantity.toIntOrNull() ?: 1)
                        item.copy(
                            productPrice = line.get_price,
                            regular_price = line.get_regular_price,
                            productSaleprice = line.get_sale_price,
                            stockQuantity = line.stock_quantity,
                            status = if (short) "outofstock" else line.stock_status,
                        )
                    }
                    cartItems.clear()
                    cartItems.addAll(rows)
                    // The Room update runs in the background, and the screen is rebuilt from the
                    // verified rows without waiting for it.
                    withCart({ dao -> rows.forEach { dao.update(it) } }) {}
                    setupCartItems()
                }, { it.printStackTrace() }),
        )
    }

    /**
     * Decides from the store's checkout settings and the sign-in state what checkout demands. The
     * result is read by position: showCart passes the second value as checkout's loginRequired and
     * the first as its checkLoginState, and shows the title bar's sign-in button when the third is
     * false.
     */
    fun computeCheckoutFlags(): Triple<Boolean, Boolean, Boolean> {
        val defaultData = NewSharedPreference.getInstance().selectedNewStore!!
        val accountSettings = settings.orEmpty()

        var isLoginSignUpEnabled = true
        var isLoginEnabled = false
        var isRegisterEnabled = false

        val appSettings = defaultData.theme?.app_settings
        val generalSettings = appSettings?.general_settings

        // The store must have theme.app_settings.general_settings with a non-null
        // disable_login_signup_module, or this throws NullPointerException.
        val disableLoginAndRegistration: Int =
            (
                if (defaultData.theme == null || appSettings == null || generalSettings == null) {
                    null
                } else {
                    generalSettings.disable_login_signup_module
                }
                )!!

        val isLogin = NewSharedPreference.getInstance().getString(Constants.isLoginCustomer) == "1"

        // A setting counts only when its value's text is exactly "yes" (or exactly "no" below); if
        // settings is null, all three flags are false.
        val isEnabledloginReminderOption =
            accountSettings.any {
                it.id == "woocommerce_enable_checkout_login_reminder" && it.value.toString() == "yes"
            }

        val isEnabledGuestCheckoutOption = accountSettings.any {
            it.id == "woocommerce_enable_guest_checkout" && it.value.toString() == "yes"
        }

        // This flag is true when the store's signup-and-login-from-checkout setting is "no".
        val isEnabledLoginAndSignupOption = accountSettings.any {
            it.id == "woocommerce_enable_signup_and_login_from_checkout" && it.value.toString() == "no"
        }

        // A disabled module or a signed-in customer gives (false, false, true), so checkout goes
        // straight on.
        if (disableLoginAndRegistration == 1 || isLogin) {
            isRegisterEnabled = true
            isLoginSignUpEnabled = false
        } else {
            // With guest checkout on, sign-in is never forced: the reminder on gives (false,
            // false, false) and the reminder off gives (false, false, true). With guest checkout
            // off: reminder on with the signup setting "no" gives all false; reminder on otherwise
            // requires sign-in (true, false, false); reminder off with "no" gives (false, false,
            // true); and reminder off otherwise gives (false, true, true), which makes checkout
            // show the please-login toast.
            when {
                (
                    isEnabledGuestCheckoutOption &&
                        isEnabledLoginAndSignupOption &&
                        isEnabledloginReminderOption
                    ) ||
                    (
                        isEnabledloginReminderOption &&
                            isEnabledGuestCheckoutOption &&
                            !isEnabledLoginAndSignupOption
                        )
                -> {
                    isLoginSignUpEnabled = false
                    isLoginEnabled = false
                    isRegisterEnabled = false
                }

                (
                    !isEnabledloginReminderOption &&
                        isEnabledGuestCheckoutOption &&
                        isEnabledLoginAndSignupOption
                    ) ||
                    (
                        !isEnabledloginReminderOption &&
                            isEnabledGuestCheckoutOption &&
                            !isEnabledLoginAndSignupOption
                        )
                -> {
                    isRegisterEnabled = true
                    isLoginSignUpEnabled = false
                }

                isEnabledloginReminderOption && !isEnabledGuestCheckoutOption &&
                    isEnabledLoginAndSignupOption
                -> {
                    isRegisterEnabled = false
                    isLoginEnabled = false
                    isLoginSignUpEnabled = false
                }

                isEnabledloginReminderOption && !isEnabledGuestCheckoutOption &&
                    !isEnabledLoginAndSignupOption
                -> {
                    isLoginEnabled = true
                    isLoginSignUpEnabled = false
                    isRegisterEnabled = false
                }

                !isEnabledloginReminderOption && !isEnabledGuestCheckoutOption &&
                    isEnabledLoginAndSignupOption
                -> {
                    isRegisterEnabled = true
                    isLoginSignUpEnabled = false
                }

                !isEnabledloginReminderOption && !isEnabledGuestCheckoutOption &&
                    !isEnabledLoginAndSignupOption
                -> {
                    isRegisterEnabled = true
                }

                disableLoginAndRegistration == 1 -> {
                    isRegisterEnabled = true
                    isLoginSignUpEnabled = false
                }

                else -> {
                    isLoginSignUpEnabled = false
                    isLoginEnabled = false
                    isRegisterEnabled = false
                }
            }
        }

        return Triple(
            isLoginEnabled,
            isLoginSignUpEnabled,
            isRegisterEnabled,
        )
    }
    /**
     * Runs after every change to cartItems. In the adapter's callback, isChecked asks for a
     * removal, which gets a confirm dialog that cannot be dismissed and whose Yes goes to
     * RemoveCartItemListener with the row's position; otherwise the callback carries a quantity.
     */
    fun setupCartItems() {
        cartAdapter = CartAdapter(
            requireContext(),
            cartItems,
        ) { cartProductItem, isChecked, position, quantity ->
            if (isChecked) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("Are you sure you want to remove this item from your cart?")
                builder.setTitle("Alert !")
                builder.setCancelable(false)
                builder.setPositiveButton("Yes", RemoveCartItemListener(this, position))
                builder.setNegativeButton("No", DialogCancelListener2())
                builder.create().show()
            } else {
                // The applied discounts are read before the totals are redrawn, to learn whether
                // any must be taken off.
                var couponAmount = 0.0
                if (getBinding().tvCouponDiscountAmount.text.toString().isNotEmpty()) {
                    couponAmount =
                        AddressFormatter.parsePrice(
                            getBinding().tvCouponDiscountAmount.text.toString().replace("-", ""),
                            settings!!,
                            symbol,
                        )
                }
                var rewardsAmount = 0.0
                if (getBinding().tvRewardsAmount.text.toString().isNotEmpty()) {
                    rewardsAmount =
                        AddressFormatter.parsePrice(
                            getBinding().tvRewardsAmount.text.toString().replace("-", ""),
                            settings!!,
                            symbol,
                        )
                }

                // A quantity of 0 or less changes nothing here.
                if (quantity > 0) {
                    showSubtotal()
                    showTax()

                    // A discount worked out for the old quantities no longer holds: it is taken
                    // off, and the user is told to apply it again.
                    if (couponAmount > 0 || rewardsAmount > 0) {
                        // The message names whichever discounts show a cancel icon; when neither
                        // does but an amount text remains, it names both.
                        val message = if (getBinding().ivRewardsCancel.visibility == View.VISIBLE &&
                            getBinding().ivCouponDiscount.visibility == View.VISIBLE
                        ) {
                            R.string.applied_coupon_rewards_remove
                        } else if (getBinding().ivRewardsCancel.visibility == View.VISIBLE) {
                            R.string.applied_rewards_remove
                        } else if (getBinding().ivCouponDiscount.visibility == View.VISIBLE) {
                            R.string.applied_coupon_remove
                        } else {
                            R.string.applied_coupon_rewards_remove
                        }
                        Toast.makeText(requireContext(), resources.getString(message), Toast.LENGTH_SHORT).show()
                        cancelClick()
                    }

                    // Runs after cancelClick, so the new total includes neither discount.
                    updateTotal()
                }
            }
        }
        getBinding().rvCartProducts.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false,
            )
        getBinding().rvCartProducts.isNestedScrollingEnabled = true
        getBinding().rvCartProducts.visibility = View.VISIBLE
        getBinding().rvCartProducts.adapter = cartAdapter

        // An empty cart hides the summary and shows the empty view, with its Shop now button.
        if (cartItems.isNotEmpty()) {
            getBinding().nestedScrollView.visibility = View.VISIBLE
            getBinding().rlEmptyCart.visibility = View.GONE
            showSubtotal()
            showTax()
            updateTotal()
        } else {
            getBinding().nestedScrollView.visibility = View.GONE
            getBinding().rlEmptyCart.visibility = View.VISIBLE
            // Recently seen products have no place in this app.
            getBinding().tvRecentProducts.visibility = View.GONE
        }
    }

    /** The subtotal: each row's price times its quantity (the regular prices when no price is set). */
    private fun showSubtotal() {
        // Both sums are made, and the choice is made for the whole cart: the price total when it
        // is above 0, otherwise the regular-price total. For example, two rows priced 0 with
        // regular prices of 10 x 2 and 5 x 1 show 25. Each productQuantity must be a number, or
        // BigDecimal throws.
        val subTotal = cartItems.fold(BigDecimal.ZERO) { sum, it ->
            sum.add(BigDecimal(AddressFormatter.parsePrice(it.regular_price, settings!!, symbol).toString()).multiply(BigDecimal(it.productQuantity)))
        }
        val total = cartItems.fold(BigDecimal.ZERO) { sum, it ->
            sum.add(BigDecimal(AddressFormatter.parsePrice(it.productPrice, settings!!, symbol).toString()).multiply(BigDecimal(it.productQuantity)))
        }
        getBinding().tvSubtotalAmount.text =
            AddressFormatter.formatPrice((if (total.toDouble() > 0) total else subTotal).toPlainString(), settings!!, symbol)
    }

    /**
     * The tax row as woocommerce_tax_display_cart says: "incl" shows none (prices hold it);
     * otherwise the rows' displayed prices (amsPriceToDisplay) less the subtotal.
     */
    private fun showTax() {
        // The settings must contain woocommerce_tax_display_cart, or the [0] throws.
        val filteredTax =
            settings!!.filter { it.id == "woocommerce_tax_display_cart" } as ArrayList
        if (filteredTax[0].value == "incl") {
            setCartTax(0.0, 0.0)
        } else {
            // Unreadable prices or quantities count as 0. For example, rows displayed at 11.00 x 2
            // give 22; against a subtotal of 20 the tax is 2, and setCartTax(2, 22) shows +2.00.
            val cartTotal = cartItems.sumOf {
                (it.amsPriceToDisplay.toDoubleOrNull() ?: 0.0) * (it.productQuantity.toDoubleOrNull() ?: 0.0)
            }
            val subTotalAmount =
                AddressFormatter.parsePrice(getBinding().tvSubtotalAmount.text.toString(), settings!!, symbol)
            // A subtotal of 0 gives a tax of 0, which hides the row.
            setCartTax(if (subTotalAmount != 0.0) cartTotal - subTotalAmount else 0.0, cartTotal)
        }
    }

    /**
     * Takes off both discounts and recomputes the total. The final updateTotal still recomputes
     * the total when the cancel listeners are not set yet and the clicks do nothing.
     */
    fun resetAppliedDiscounts() {
        cancelClick()
        updateTotal()
    }

    /** The number of cart rows on the title bar. */
    fun updateCartCount() {
        val size = cartItems.size
        if (size == 0) {
            // With no rows, the count badge hides.
            getBinding().amsTitleBar.setCount(View.GONE, size.toString())
        } else {
            getBinding().amsTitleBar.setCount(View.VISIBLE, size.toString())
        }
    }

    /** Shows [fragment] over the cart in the host's container. */
    private fun openFragment(fragment: Fragment) {
        // id is this fragment's own container, so the new screen is added over the cart in the
        // same container, and Back removes it.
        parentFragmentManager.beginTransaction().add(id, fragment).addToBackStack(null).commit()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Back goes through the dispatcher, so the host's own back handling runs.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onRightButtonClick(leftButton: AMSTitleBar.RightButtonType) {
        // The sign-in button appears only when showCart finds the third checkout flag false.
        startActivity(Intent(requireContext(), NewCustomerLoginActivity::class.java))
    }

    /**
     * Checkout: a store that wants sign-in first says so, a guest where sign-in is asked for goes
     * to sign-in, a cart with a flagged row stays; otherwise the cart, its total, coupons and
     * redeemed points go to the checkout screens.
     */
    private fun checkout(loginRequired: Boolean, checkLoginState: Boolean) {
        if (loginRequired) {
            Toast.makeText(requireContext(), "Please login and proceed to checkout", Toast.LENGTH_SHORT).show()
        } else if (checkLoginState && NewSharedPreference.getInstance().getString(Constants.isLoginCustomer) != "1") {
            startActivity(Intent(requireContext(), NewCustomerLoginActivity::class.java))
        } else if (cartItems.isEmpty()) {
            Toast.makeText(requireContext(), "Add Products to cart", Toast.LENGTH_SHORT).show()
        } else if (cartItems.any { it.status == "outofstock" }) {
            Toast.makeText(requireContext(), resources.getString(R.string.cart_out_of_stock), Toast.LENGTH_SHORT).show()
        } else {
            // The rows, and the total parsed from its text, go to the activity-wide view model.
            summaryViewModel.cartItems.value = cartItems
            summaryViewModel.total.value =
                AddressFormatter.parsePrice(getBinding().tvTotalAmount.text.toString(), settings!!, symbol).toFloat()
            // The coupon codes are saved as a JSON array with null codes and repeats dropped, so a
            // code applied twice is stored once.
            NewSharedPreference.getInstance().putString("coupons", Gson().toJson(summaryViewModel.appliedCoupons.mapNotNull { it.code }.distinct()))
            // What the redeemed points take off ("0" when none), for the order.
            NewSharedPreference.getInstance().putString("rewards_discount", summaryViewModel.message.value ?: "0")
            // The checkout screens are started by name, as the product list starts the cart.
            try {
                // The checkout-field-editor plugin on the store picks CustomerCustomCheckout;
                // otherwise CustomerNormalCheckout opens. A failure to start either is only
                // printed.
                startActivity(Intent(requireContext(), if (defaultData.active_plugins.orEmpty().any { it.plugin == "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php" }) CustomerCustomCheckout::class.java else CustomerNormalCheckout::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A store must have been selected before the cart opens, or this throws.
        defaultData = NewSharedPreference.getInstance().selectedNewStore!!

        getBinding().amsTitleBar.setTitleBarListener(this)
        getBinding().amsTitleBar.setTitleBarHeading("Cart")

        // Every optional row starts hidden; the coupon, rewards and tax code and showRewardPoints
        // show whatever applies.
        getBinding().tvRewardsHeading.visibility = View.GONE
        getBinding().ivRewardsCancel.visibility = View.GONE
        getBinding().tvRewardsAmount.visibility = View.GONE
        getBinding().tvCouponDiscountAmount.visibility = View.GONE
        getBinding().ivCouponDiscount.visibility = View.GONE
        getBinding().tvCouponHeading.visibility = View.GONE
        getBinding().tvCartTaxHead.visibility = View.GONE
        getBinding().tvCartTaxAmount.visibility = View.GONE
        getBinding().tvRewardPoints.visibility = View.GONE
        getBinding().cvRedeemRewards.visibility = View.GONE
        getBinding().rvRecentProducts.visibility = View.GONE

        // The store's settings as the start saved them, else as the store sends them now.
        settings = savedSettings()
        if (settings != null) {
            showCart()
        } else {
            // Scoped to this fragment; showCart runs on each emission of customerSettingModel,
            // after settings is set.
            val settingViewModel = ViewModelProvider(this)[SettingViewModel::class.java]
            settingViewModel.customerSettingModel.observe(viewLifecycleOwner) {
                settings = it
                showCart()
            }
            settingViewModel.fetchSetingData()
        }
    }

    /**
     * The redeem card, with the signed-in customer's points balance (user_profile_data), when the
     * store runs the points and rewards plugin (its labels from CustomerRewardRedeemModel).
     */
    private fun showRewardPoints() {
        val prefs = NewSharedPreference.getInstance()
        val rewardSettings = try {
            // Unreadable saves give null. With no profile the balance is 0 and the card stays
            // hidden; with no reward settings the label is empty.
            Gson().fromJson(prefs.getString("CustomerRewardRedeemModel"), RewardRedeem::class.java)
        } catch (e: Exception) {
            null
        }
        val profile = try {
            Gson().fromJson(prefs.getString("user_profile_data"), CustomerUserDetailsModel::class.java)
        } catch (e: Exception) {
            null
        }
        rewardPoints = profile?.ams_rewards_points_balance ?: 0
        val redeemable = prefs.getString(Constants.isLoginCustomer) == "1" && rewardPoints > 0 &&
            defaultData.active_plugins.orEmpty().any {
                it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
            }
        getBinding().cvRedeemRewards.visibility = if (redeemable) View.VISIBLE else View.GONE
        getBinding().tvRewardPoints.visibility = getBinding().cvRedeemRewards.visibility
        if (redeemable) {
            // The label is split as "singular:plural", so "point:points" gives point for a balance
            // of 1 and points for 5; a label with no colon is used for both.
            val labels = rewardSettings?.points_label.orEmpty().split(":")
            getBinding().tvRewardPoints.text =
                getString(R.string.cart_reward_points, rewardPoints, if (rewardPoints == 1) labels[0] else labels.last())
        }
    }

    /**
     * Redeems the customer's points on this cart: the store's effective-discount route answers
     * what they take off the subtotal less coupons, which the cart shows and subtracts.
     */
    private fun redeemRewards() {
        // The coupon discount from the view model comes off first: a subtotal of 50 with a coupon
        // of 10 sends cart_total "40.00".
        val cartTotal = AddressFormatter.parsePrice(getBinding().tvSubtotalAmount.text.toString(), settings!!, symbol) -
            (summaryViewModel.discountAmount.value ?: 0f)
        val request = JsonObject().apply { addProperty("cart_total", String.format(Locale.ENGLISH, "%.2f", cartTotal)) }
        // Only the first answer's discount_amount is used, and only when present. Setting message
        // triggers the rewards observer below, which shows the row and recomputes the total.
        disposables.add(
            AmsServices().reedeemReward(NewSharedPreference.getInstance().getString(Constants.getEffectiveDiscountApi), request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer ->
                    answer.firstOrNull()?.discount_amount?.let { summaryViewModel.message.value = it }
                }, { it.printStackTrace() }),
        )
    }

    /** The cart under the store's [settings]. */
    private fun showCart() {
        // Computed once per showCart call; the checkout listener below keeps these values until
        // showCart runs again.
        val isLoginEnabled = computeCheckoutFlags().first
        val isLoginSignupEnabled = computeCheckoutFlags().second
        val isShopNowEnabled = computeCheckoutFlags().third

        // The store's web cart: its cart page (ams_wc_cart_url) in the host's container.
        if (defaultData.theme?.app_settings?.product_settings
                ?.enable_web_view_interface_bool == 1
        ) {
            // The settings must contain ams_wc_cart_url. The store's cart page is added over the
            // cart, and the native cart below is still set up.
            val shopUrl = settings!!.filter { token -> token.id == "ams_wc_cart_url" }[0].value.toString()
            val webViewFragment = CustomerPageDetailsCustomFragment()
            val bundle = Bundle()
            bundle.putString("link", shopUrl)
            webViewFragment.arguments = bundle
            openFragment(webViewFragment)
        }

        // Opened from the product list, the cart has a way back.
        if (arguments?.getString("iv_back") == "yes") {
            getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        } else if (requireActivity() is NewMainActivity) {
            // In the main activity the cart is a tab and gets no left button; in other hosts
            // without "iv_back" the title bar keeps its default.
            getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
        }

        if (!isShopNowEnabled) {
            getBinding().amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.SIGN_IN)
        }

        val settingsData = settings
        if (settingsData != null) {
            val filteredEmails =
                settingsData.filter { it.id == "woocommerce_enable_coupons" } as ArrayList

            // The coupon card hides unless woocommerce_enable_coupons is "yes", and that setting
            // must be present.
            if (filteredEmails[0].value != "yes") {
                getBinding().cvApplyCoupon.visibility = View.GONE
            }
        }

        // The list is first drawn from the rows already held; Cart("") then reads Room and redraws
        // it.
        setupCartItems()
        Cart("")

        getBinding().cvApplyCoupon.setOnClickListener {
            val applyCoupon = ApplyCouponFragment()
            applyCoupon.arguments = Bundle().apply {
                // The coupon screen gets the subtotal, parsed from its text, as "total_price".
                putDouble("total_price", AddressFormatter.parsePrice(getBinding().tvSubtotalAmount.text.toString(), settings!!, symbol))
            }
            openFragment(applyCoupon)
        }

        getBinding().btnShopNow.setText("SHOP NOW")
        getBinding().btnShopNow.setOnClickListener {
            // Inside the main activity the home tab is selected; from another host the main
            // activity is started with CLEAR_TOP and this host finishes.
            val main = activity as? NewMainActivity
            if (main != null) {
                main.navigationView!!.selectedItemId = R.id.action_home
            } else {
                startActivity(Intent(requireContext(), NewMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                requireActivity().finish()
            }
        }

        getBinding().btnCheckout.setText(
            getBinding().btnCheckout.resources.getString(R.string.checkout),
        )

        getBinding().btnCheckout.setOnClickListener { checkout(isLoginSignupEnabled, isLoginEnabled) }

        // LiveData delivers its current value on observe, so a coupon applied earlier in the same
        // activity shows again when the cart's view is recreated. A value of 0 hides the row
        // without recomputing the total.
        summaryViewModel.discountAmount.observe(viewLifecycleOwner) { it ->
            if (it > 0) {
                getBinding().tvCouponDiscountAmount.visibility = View.VISIBLE
                getBinding().ivCouponDiscount.visibility = View.VISIBLE
                getBinding().tvCouponHeading.visibility = View.VISIBLE

                getBinding().tvCouponDiscountAmount.text =
                    Html.fromHtml(
                        "-${AddressFormatter.formatPrice(it.toString(), settingsData!!, symbol)}",
                        Html.FROM_HTML_MODE_COMPACT,
                    )
                updateTotal()
            } else {
                getBinding().tvCouponDiscountAmount.visibility = View.GONE
                getBinding().ivCouponDiscount.visibility = View.GONE
                getBinding().tvCouponHeading.visibility = View.GONE
            }
        }

        // The amount is cut to whole units before the test, so "0.50" counts as none and hides the
        // row; a shown amount keeps its decimals.
        summaryViewModel.message.observe(viewLifecycleOwner) { message ->
            val amount = message.toFloat().toInt()
            if (amount > 0) {
                getBinding().tvRewardsAmount.visibility = View.VISIBLE
                getBinding().ivRewardsCancel.visibility = View.VISIBLE
                getBinding().tvRewardsHeading.visibility = View.VISIBLE

                getBinding().tvRewardsAmount.text =
                    Html.fromHtml(
                        "-${AddressFormatter.formatPrice(message, settingsData!!, symbol)}",
                        Html.FROM_HTML_MODE_COMPACT,
                    )
                updateTotal()
            } else {
                getBinding().tvRewardsAmount.visibility = View.GONE
                getBinding().ivRewardsCancel.visibility = View.GONE
                getBinding().tvRewardsHeading.visibility = View.GONE
            }
        }

        // A true value rebuilds the list from cartItems.
        summaryViewModel.emptyCartVisible.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                setupCartItems()
            }
        }

        // Removing the coupon discount clears the applied coupons and sets the amount to 0
        // before updateTotal, so the total is recomputed without any discount.
        getBinding().ivCouponDiscount.setOnClickListener {
            summaryViewModel.appliedCoupons.clear()
            summaryViewModel.discountAmount.value = 0f
            getBinding().tvCouponDiscountAmount.text = ""
            updateTotal()
        }
        // Cancelling rewards hides the three reward views and resets the redeemed amount.
        getBinding().ivRewardsCancel.setOnClickListener {
            getBinding().ivRewardsCancel.visibility = View.GONE
            getBinding().tvRewardsAmount.visibility = View.GONE
            getBinding().tvRewardsHeading.visibility = View.GONE
            getBinding().tvRewardsAmount.text = ""
            summaryViewModel.message.value = "0"
            updateTotal()
        }
        // The redeem card: the store's points and rewards settings, then the customer's points.
        val rewards = ViewModelProvider(this)[RewardViewModel::class.java]
        // Every loading emission, whatever its value, rereads the saved rewards settings and
        // profile and redraws the card.
        rewards.loading.observe(viewLifecycleOwner) { showRewardPoints() }
        rewards._reedemRewardData()
        // Tapping the card asks the store what the points are worth on this cart.
        getBinding().cvRedeemRewards.setOnClickListener { redeemRewards() }
        // Draws a first total; settings is set by now, so the texts can be parsed.
        updateTotal()

        // Shows the empty view at once while no rows are held yet.
        if (cartItems.isEmpty()) {
            getBinding().nestedScrollView.visibility = View.GONE
            getBinding().rlEmptyCart.visibility = View.VISIBLE
        }
    }
}

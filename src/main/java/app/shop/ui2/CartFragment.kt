package app.shop.ui2

import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.p_2
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.CartRepository
import app.shop.data.AddressRepository
import app.shop.data.Resource
import app.shop.databinding.CartBinding
import app.shop.ui.BaseFragment
import app.viewmodel.CartViewModel
import app.viewmodel.CouponViewModel
import app.viewmodel.FlagsViewModel
import app.viewmodel.ProductDetailViewModel
import app.shop.util.AddressFormatter
import app.shop.util.AdLoader
import app.shop.ui3.AppMenuClickListener
import app.shop.actions.ViewActionListener
import app.shop.actions.ButtonActionListener
import app.util.Toast2
import app.logging.AppLogger
import app.lookup.ObjectLookup
import app.points.PointsUtils
import app.text.parseCurrency
import app.shop.titlebar.TitleBarListener
import shop.listeners.ActionClickListener
import shop.listeners.MultiChoiceClickListener
import shop.listeners.CartAdapter
import shop.listeners.RecentProductsAdapter
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import com.obvomex.shop.network.ApiData
import com.obvomex.shop.network.models.cart.CartProductItem
import com.obvomex.shop.network.models.countries.CountryDataItem
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.rewards.RewardsData
import com.obvomex.shop.network.models.settings.SettingsData
import com.obvomex.shop.network.models.settings.SettingsDataItem
import com.obvomex.shop.ui.activities.HomeActivity
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale

class CartFragment :
    BaseFragment<CartViewModel, CartBinding, CartRepository>(),
    TitleBarListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CartBinding {
        val view = inflater.inflate(R.layout.fragment_cart, container, false)

        // Finds a child view the layout must contain; a missing one is reported by its resource name
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            return p_2.n(view, id) as T?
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

    override fun createRepository(): CartRepository {
        return CartRepository(ObjectLookup.get(this.disposables) as AddressRepository)
    }

    override fun onPreload() {
    }

    override fun getViewModelClass(): Class<CartViewModel> {
        return CartViewModel::class.java
    }

    private var shipToDisabled = false

    var rewardPoints = 0

    lateinit var cartAdapter: CartAdapter

    var cartItems: ArrayList<CartProductItem> = ArrayList()

    lateinit var defaultData: DefaultData

    var settings: SettingsData? = null

    val summaryViewModel: CouponViewModel by activityViewModels()
    private val loginViewModel: FlagsViewModel by activityViewModels()
    private val couponViewModel: ProductDetailViewModel by activityViewModels()

    fun updateTotal() {
        try {
            val subtotalAmount =
                AddressFormatter.parsePrice(
                    getBinding().tvSubtotalAmount.text.toString(),
                    settings!!,
                    parseCurrency(
                        defaultData.currency_symbol,
                    ),
                )
            var discountAmount = 0.0
            if (getBinding().tvCouponDiscountAmount.text.toString().isNotEmpty()) {
                discountAmount =
                    AddressFormatter.parsePrice(
                        getBinding().tvCouponDiscountAmount.text.toString().replace("-", ""),
                        settings!!,
                        parseCurrency(
                            defaultData.currency_symbol,
                        ),
                    )
            }
            var rewardAmount = 0.0
            if (getBinding().tvRewardsAmount.text.toString().isNotEmpty()) {
                rewardAmount =
                    AddressFormatter.parsePrice(
                        getBinding().tvRewardsAmount.text.toString().replace("-", ""),
                        settings!!,
                        parseCurrency(
                            defaultData.currency_symbol,
                        ),
                    )
            }
            var taxAmount = 0.0
            if (getBinding().tvCartTaxAmount.text.toString().isNotEmpty()) {
                taxAmount =
                    AddressFormatter.parsePrice(
                        getBinding().tvCartTaxAmount.text.toString(),
                        settings!!,
                        parseCurrency(
                            defaultData.currency_symbol,
                        ),
                    )
            }

            val totalAmount = subtotalAmount - discountAmount - rewardAmount + taxAmount
            if (totalAmount < 0) {
                getBinding().tvTotalAmount.text =
                    Html.fromHtml("${defaultData.currency_symbol}0.0", Html.FROM_HTML_MODE_COMPACT)
            } else {
                getBinding().tvTotalAmount.text =
                    AddressFormatter.formatPrice(
                        BigDecimal(totalAmount.toString()).toPlainString().toString(),
                        settings!!,
                        parseCurrency(
                            defaultData.currency_symbol,
                        ),
                    )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun computeCheckoutFlags(): Triple<Boolean, Boolean, Boolean> {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val defaultData = ApiData.instance!!.getDefaultData(requireContext())

        var isLoginSignUpEnabled = true
        var isLoginEnabled = false
        var isRegisterEnabled = false

        val appSettings = defaultData.theme?.app_settings
        val generalSettings = appSettings?.general_settings

        val disableLoginAndRegistration: Int =
            (
                if (defaultData.theme == null || appSettings == null || generalSettings == null) {
                    null
                } else {
                    generalSettings.disable_login_signup_module
                }
                )!!

        val isLogin = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            0,
        ).getBoolean("isLoggedIn", false)

        val isEnabledloginReminderOption =
            defaultData.account_settings!!.any {
                it.id == "woocommerce_enable_checkout_login_reminder" && it.value == "yes"
            }

        val isEnabledGuestCheckoutOption = defaultData.account_settings!!.any {
            it.id == "woocommerce_enable_guest_checkout" && it.value == "yes"
        }

        val isEnabledLoginAndSignupOption = defaultData.account_settings!!.any {
            it.id == "woocommerce_enable_signup_and_login_from_checkout" && it.value == "no"
        }

        if (disableLoginAndRegistration == 1 || isLogin) {
            isRegisterEnabled = true
            isLoginSignUpEnabled = false
        } else {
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

    fun setupCartItems() {
        val symbol = Html.fromHtml(
            defaultData.currency_symbol ?: "",
            Html.FROM_HTML_MODE_COMPACT,
        ).toString()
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
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.instance!!.updateCartItem(
                    cartProductItem.id,
                    requireContext(),
                    quantity.toString(),
                )
                var couponAmount = 0.0
                if (getBinding().tvCouponDiscountAmount.text.toString().isNotEmpty()) {
                    couponAmount =
                        AddressFormatter.parsePrice(
                            getBinding().tvCouponDiscountAmount.text.toString().replace("-", ""),
                            settings!!,
                            Html.fromHtml(
                                defaultData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT,
                            ).toString(),
                        )
                }
                var rewardsAmount = 0.0
                if (getBinding().tvRewardsAmount.text.toString().isNotEmpty()) {
                    rewardsAmount =
                        AddressFormatter.parsePrice(
                            getBinding().tvRewardsAmount.text.toString().replace("-", ""),
                            settings!!,
                            Html.fromHtml(
                                defaultData.currency_symbol ?: "",
                                Html.FROM_HTML_MODE_COMPACT,
                            ).toString(),
                        )
                }

                if (quantity > 0) {
                    val points = cartItems[position].points

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    cartItems = ApiData.instance!!.getCartItems(requireContext())
                    val subTotalArray =
                        cartItems.map {
                            BigDecimal(
                                AddressFormatter.parsePrice(
                                    it.oldPrice,
                                    settings!!,
                                    symbol,
                                ).toString(),
                            ).multiply(
                                BigDecimal(it.quantity),
                            )
                        }

                    var subTotal = BigDecimal.valueOf(0)
                    subTotalArray.forEach {
                        subTotal = subTotal.add(it)
                    }

                    val totalArray =
                        cartItems.map {
                            BigDecimal(
                                AddressFormatter.parsePrice(
                                    it.price,
                                    settings!!,
                                    symbol,
                                ).toString(),
                            ).multiply(
                                BigDecimal(it.quantity),
                            )
                        }

                    var total = BigDecimal.valueOf(0)
                    totalArray.forEach {
                        total = total.add(it)
                    }

                    val subTotalAmount =
                        AddressFormatter.formatPrice(
                            subTotal.toPlainString().toString(),
                            settings!!,
                            symbol,
                        )
                    val totalAmount =
                        AddressFormatter.formatPrice(
                            total.toPlainString().toString(),
                            settings!!,
                            symbol,
                        )

                    if (total.toDouble() > 0) {
                        getBinding().tvSubtotalAmount.text = totalAmount
                    } else {
                        getBinding().tvSubtotalAmount.text = subTotalAmount
                    }

                    if (couponAmount > 0 || rewardsAmount > 0) {
                        if (getBinding().ivRewardsCancel.visibility == View.VISIBLE &&
                            getBinding().ivCouponDiscount.visibility == View.VISIBLE
                        ) {
                            Toast2.makeText(
                                requireContext(),
                                resources.getString(R.string.applied_coupon_rewards_remove),
                            ).show()
                        } else if (getBinding().ivRewardsCancel.visibility == View.VISIBLE) {
                            Toast2.makeText(
                                requireContext(),
                                resources.getString(R.string.applied_rewards_remove),
                            ).show()
                        } else if (getBinding().ivCouponDiscount.visibility == View.VISIBLE) {
                            Toast2.makeText(
                                requireContext(),
                                resources.getString(R.string.applied_coupon_remove),
                            ).show()
                        } else {
                            Toast2.makeText(
                                requireContext(),
                                resources.getString(R.string.applied_coupon_rewards_remove),
                            ).show()
                        }
                        getBinding().ivCouponDiscount.performClick()
                        getBinding().ivRewardsCancel.performClick()
                    }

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

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val recentProducts = ApiData.instance!!.getRecentProducts(requireContext())

        if (cartItems.isNotEmpty()) {
            getBinding().nestedScrollView.visibility = View.VISIBLE
            getBinding().rlEmptyCart.visibility = View.GONE

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val settings = ApiData.instance!!.getSettings(requireContext())
            val subTotalArray =
                cartItems.map {
                    BigDecimal(
                        AddressFormatter.parsePrice(
                            it.oldPrice,
                            settings!!,
                            symbol,
                        ).toString(),
                    ).multiply(BigDecimal(it.quantity))
                }

            var subTotal = BigDecimal.valueOf(0)
            subTotalArray.forEach {
                subTotal = subTotal.add(it)
            }

            val totalArray =
                cartItems.map {
                    BigDecimal(
                        AddressFormatter.parsePrice(
                            it.price,
                            settings!!,
                            symbol,
                        ).toString(),
                    ).multiply(BigDecimal(it.quantity))
                }

            var total = BigDecimal.valueOf(0)
            totalArray.forEach {
                total = total.add(it)
            }

            val subTotalAmount =
                AddressFormatter.formatPrice(
                    total.toPlainString().toString(),
                    settings!!,
                    symbol,
                )
            val totalAmount = AddressFormatter.formatPrice(total.toPlainString().toString(), settings, symbol)

            if (subTotal.toDouble() > 0) {
                getBinding().tvSubtotalAmount.text = totalAmount
            } else {
                getBinding().tvSubtotalAmount.text = subTotalAmount
            }

            updateTotal()
        } else {
            getBinding().nestedScrollView.visibility = View.GONE
            getBinding().rlEmptyCart.visibility = View.VISIBLE
            if (recentProducts.isEmpty()) {
                getBinding().tvRecentProducts.visibility = View.GONE
            } else {
                getBinding().tvRecentProducts.visibility = View.VISIBLE
            }
        }
    }

    fun resetAppliedDiscounts() {
        val cartTotal =
            cartItems.map { item ->
                val price = item.price.filter { it.isDigit() || it == '.' }.toDouble()
                item.quantity.toDouble() * price
            }.sum()
        val symbol = Html.fromHtml(
            defaultData.currency_symbol ?: "",
            Html.FROM_HTML_MODE_COMPACT,
        ).toString()
        AddressFormatter.formatPrice(
            BigDecimal(cartTotal.toString()).toPlainString().toString(),
            settings!!,
            symbol,
        )
        getBinding().ivCouponDiscount.performClick()
        getBinding().ivRewardsCancel.performClick()
    }

    fun updateCartCount() {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val size = ApiData.instance!!.getCartItems(requireContext()).size
        if (size == 0) {
            getBinding().amsTitleBar.setCartCount(View.GONE, size.toString())
        } else {
            getBinding().amsTitleBar.setCartCount(View.VISIBLE, size.toString())
            (activity as HomeActivity).updateCartBadge(size.toString())
        }
    }

    override fun onTextChanged(text: String?) {
    }

    override fun onLeftButtonClick(type: AMSTitleBar.LeftButtonType?) {
        handleTitleBarLeftClick(type, this)
    }

    override fun onRightButtonClick(action: AMSTitleBar.TitleBarAction?) {
        loginViewModel.isSuccess.value = false
        openFragment(LoginFragment())
    }

    override fun onRetry() {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val isLoginEnabled = computeCheckoutFlags().first
        val isLoginSignupEnabled = computeCheckoutFlags().second
        val isShopNowEnabled = computeCheckoutFlags().third

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.instance!!.getDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        settings = ApiData.instance!!.getSettings(requireContext())

        getBinding().amsTitleBar.setTitleBarListener(this)
        getBinding().amsTitleBar.setTitleBarHeading("Cart")

        if (!defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() && defaultData.theme?.app_monetization?.implementation_version != "1") {
            AdLoader(requireActivity())
                .load(
                    requireActivity(),
                    defaultData,
                    "cart",
                    getBinding().llAdTop,
                    getBinding().llAdBottom,
                )
        }

        getBinding().tvRewardsHeading.visibility = View.GONE
        getBinding().ivRewardsCancel.visibility = View.GONE
        getBinding().tvRewardsAmount.visibility = View.GONE
        getBinding().tvCouponDiscountAmount.visibility = View.GONE
        getBinding().ivCouponDiscount.visibility = View.GONE
        getBinding().tvCouponHeading.visibility = View.GONE
        getBinding().tvCartTaxHead.visibility = View.GONE
        getBinding().tvCartTaxAmount.visibility = View.GONE

        getViewModel().cartPoints(
            defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!,
        )

        if (defaultData.theme?.app_settings?.product_settings
                ?.enable_web_view_interface_bool == 1
        ) {
            val filteredEmails1 =
                settings!!
                    .filter { token -> token.id == "ams_wc_cart_url" }
            val list1 = filteredEmails1 as ArrayList<SettingsDataItem>
            val shopUrl = list1[0].value.toString()
            val webViewFragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", shopUrl)
            webViewFragment.arguments = bundle
            openFragment(webViewFragment)
        }

        arguments?.let { bundle ->
            try {
                val fromBottom = bundle.containsKey("fromBottom") &&
                    bundle.getBoolean("fromBottom")
                if (fromBottom) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled) {
                        getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else {
                        getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        if (!isShopNowEnabled) {
            getBinding().amsTitleBar.setRightButton(AMSTitleBar.TitleBarAction.SIGN_IN)
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settingsData = ApiData.instance!!.getSettings(requireContext())
        if (settingsData != null) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            cartItems = ApiData.instance!!.getCartItems(requireContext())

            val filteredEmails =
                settingsData.filter { it.id == "woocommerce_enable_coupons" } as ArrayList

            if (filteredEmails[0].value != "yes") {
                getBinding().cvApplyCoupon.visibility = View.GONE
            }

            val filteredTax =
                settingsData.filter { it.id == "woocommerce_tax_display_cart" } as ArrayList
            if (filteredTax[0].value == "incl") {
                getBinding().tvCartTaxHead.visibility = View.GONE
                getBinding().tvCartTaxAmount.visibility = View.GONE
            } else {
                getBinding().tvCartTaxHead.visibility = View.VISIBLE
                getBinding().tvCartTaxAmount.visibility = View.VISIBLE

                val cartTotal = cartItems.map { it.value?.ams_price_to_display?.toDouble()!! }.sum()
                val subTotalAmount =
                    AddressFormatter.parsePrice(
                        getBinding().tvSubtotalAmount.text.toString(),
                        settingsData,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
                    ).toFloat()

                val taxAmount = cartTotal - subTotalAmount
                if (taxAmount != 0.0 && cartTotal != 0.0 && subTotalAmount != 0.0f) {
                    getBinding().tvCartTaxAmount.text =
                        Html.fromHtml(
                            "+${defaultData.currency_symbol}${
                                String.format(
                                    Locale.ENGLISH,
                                    "%.2f",
                                    taxAmount,
                                ).toFloat()
                            }",
                            Html.FROM_HTML_MODE_COMPACT,
                        )
                } else {
                    getBinding().tvCartTaxHead.visibility = View.GONE
                    getBinding().tvCartTaxAmount.visibility = View.GONE
                }
            }
        }

        setupCartItems()

        getBinding().cvApplyCoupon.setOnClickListener(ViewActionListener(2, this))

        getBinding().btnShopNow.setText("SHOP NOW")
        getBinding().btnShopNow.setOnClickListener(ButtonActionListener(2, this))

        getBinding().btnCheckout.setText(
            getBinding().btnCheckout.resources.getString(R.string.checkout),
        )

        getBinding().btnCheckout.setOnClickListener(CheckoutClickListener(isLoginSignupEnabled, this, isLoginEnabled, settingsData))

        getViewModel().cartGetCountryData(
            defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl!!,
        )

        getViewModel().countryResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.ResourceSuccess -> {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.saveCartItems(
                        requireContext(),
                        state.data as List<CountryDataItem?>,
                    )
                    if (settings != null) {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val allCountries =
                            ApiData.instance!!.getCountries(requireContext()) as ArrayList<CountryDataItem>
                        var selling_locations: ArrayList<CountryDataItem> = ArrayList()
                        // countries the store sells to
                        if (settings!!.filter { it.id == "woocommerce_allowed_countries" }.toCollection(ArrayList()).isNotEmpty()) {
                            val currency =
                                settings!!.filter { it.id == "woocommerce_allowed_countries" }.toCollection(ArrayList())
                                    .first().value.toString()
                            when (currency) {
                                "all" -> {
                                    selling_locations = allCountries
                                }

                                "all_except" -> {
                                    val filteredEmails =
                                        settings!!
                                            .filter { it.id == "woocommerce_all_except_countries" }
                                    val list = filteredEmails as ArrayList<SettingsDataItem>
                                    var country = ""
                                    var countries = ArrayList<String>()
                                    if (list.isNotEmpty()) {
                                        val sc =
                                            list
                                                .first()
                                                .value
                                        if (sc is String) {
                                            country = sc.toString()
                                        } else if (sc is ArrayList<*>) {
                                            countries = sc as ArrayList<String>
                                        }
                                        if (countries.isNotEmpty()) {
                                            for (i in countries) {
                                                allCountries.removeAll { it.code == i }
                                            }
                                        } else {
                                            allCountries.removeAll { it.code == country }
                                        }
                                        selling_locations = allCountries
                                    }
                                }

                                "specific" -> {
                                    val filteredEmails =
                                        settings!!
                                            .filter { it.id == "woocommerce_specific_allowed_countries" }
                                    val list = filteredEmails as ArrayList<SettingsDataItem>
                                    var country = ""
                                    var countries = ArrayList<String>()
                                    if (list.isNotEmpty()) {
                                        val sc =
                                            list
                                                .first()
                                                .value
                                        if (sc is String) {
                                            country = sc.toString()
                                        } else if (sc is ArrayList<*>) {
                                            countries = sc as ArrayList<String>
                                        }
                                    }
                                    if (countries.isNotEmpty()) {
                                        selling_locations = allCountries.filter { countries.contains(it.code) } as ArrayList<CountryDataItem>
                                    } else {
                                        selling_locations = allCountries.filter { it.code == country } as ArrayList<CountryDataItem>
                                    }
                                }
                            }
                        } else {
                            selling_locations = allCountries
                        }
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.saveCountries(requireContext(), selling_locations)
                        // countries the store ships to
                        var shipping_locations: ArrayList<CountryDataItem> = selling_locations
                        if (settings!!.filter { it.id == "woocommerce_ship_to_countries" }.toCollection(ArrayList()).isNotEmpty()) {
                            val sc = settings!!.filter { it.id == "woocommerce_ship_to_countries" }.toCollection(ArrayList()).first().value
                            when (sc) {
                                "" -> {
                                }

                                "all" -> {
                                    shipping_locations = allCountries
                                }

                                "disabled" -> {
                                    shipToDisabled = true
                                    shipping_locations = ArrayList()
                                }

                                "specific" -> {
                                    var country = ""
                                    var countries = ArrayList<String>()
                                    if (settings!!.filter { it.id == "woocommerce_specific_ship_to_countries" }.toCollection(ArrayList()).isNotEmpty()) {
                                        val sc =
                                            settings!!.filter { it.id == "woocommerce_specific_ship_to_countries" }.toCollection(ArrayList()).first().value
                                        if (sc is String) {
                                            country = sc.toString()
                                        } else if (sc is ArrayList<*>) {
                                            countries =
                                                settings!!.filter { it.id == "woocommerce_specific_ship_to_countries" }.toCollection(ArrayList()).first().value
                                                    as ArrayList<String>
                                        }
                                    }
                                    if (countries.isEmpty()) {
                                        shipping_locations = allCountries.filter { it.code == country } as ArrayList<CountryDataItem>
                                    } else {
                                        shipping_locations = allCountries.filter { countries.contains(it.code) } as ArrayList<CountryDataItem>
                                    }
                                }
                            }
                        }
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.shipToDisabled = shipToDisabled
                        ApiData.instance!!.saveShipToCountries(requireContext(), shipping_locations)
                    }
                }

                else -> {}
            }
        }

        summaryViewModel.discountAmount.observe(viewLifecycleOwner) { it ->
            if (it > 0) {
                getBinding().tvCouponDiscountAmount.visibility = View.VISIBLE
                getBinding().ivCouponDiscount.visibility = View.VISIBLE
                getBinding().tvCouponHeading.visibility = View.VISIBLE

                getBinding().tvCouponDiscountAmount.text =
                    Html.fromHtml(
                        "-${
                            AddressFormatter.formatPrice(
                                it.toString(),
                                settingsData!!,
                                Html.fromHtml(
                                    defaultData.currency_symbol ?: "",
                                    Html.FROM_HTML_MODE_COMPACT,
                                ).toString(),
                            )
                        }",
                        Html.FROM_HTML_MODE_COMPACT,
                    )
                updateTotal()
            } else {
                getBinding().tvCouponDiscountAmount.visibility = View.GONE
                getBinding().ivCouponDiscount.visibility = View.GONE
                getBinding().tvCouponHeading.visibility = View.GONE
            }
        }

        summaryViewModel.message.observe(viewLifecycleOwner) { message ->
            val amount = message.toFloat().toInt()
            if (amount > 0) {
                getBinding().tvRewardsAmount.visibility = View.VISIBLE
                getBinding().ivRewardsCancel.visibility = View.VISIBLE
                getBinding().tvRewardsHeading.visibility = View.VISIBLE

                getBinding().tvRewardsAmount.text =
                    Html.fromHtml(
                        "-${
                            AddressFormatter.formatPrice(
                                message,
                                settingsData!!,
                                Html.fromHtml(
                                    defaultData.currency_symbol ?: "",
                                    Html.FROM_HTML_MODE_COMPACT,
                                ).toString(),
                            )
                        }",
                        Html.FROM_HTML_MODE_COMPACT,
                    )
                updateTotal()
            } else {
                getBinding().tvRewardsAmount.visibility = View.GONE
                getBinding().ivRewardsCancel.visibility = View.GONE
                getBinding().tvRewardsHeading.visibility = View.GONE
            }
        }

        summaryViewModel.emptyCartVisible.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                setupCartItems()
            }
        }
        try {
            loginViewModel.isLoading.observe(viewLifecycleOwner) {
                getBinding().amsTitleBar.setRightButton(AMSTitleBar.TitleBarAction.NONE)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        getBinding().ivCouponDiscount.setOnClickListener(ActionClickListener(this, 1, settingsData))
        getBinding().ivRewardsCancel.setOnClickListener(MultiChoiceClickListener(this, 1, settingsData))
        updateTotal()

        if (cartItems.isEmpty()) {
            getBinding().nestedScrollView.visibility = View.GONE
            getBinding().rlEmptyCart.visibility = View.VISIBLE
        }

        if (defaultData.active_plugins.any {
                it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
            }
        ) {
            getBinding().cvRedeemRewards.visibility = View.VISIBLE
        } else {
            getBinding().cvRedeemRewards.visibility = View.GONE
        }

        getBinding().cvRedeemRewards.setOnClickListener(AppMenuClickListener(2, this))

        getViewModel().rewardsResult.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.ResourceSuccess) {
                for (json in cartItems.indices) {
                    val previousPoints = rewardPoints
                    val originalProduct = cartItems[json].originalProduct!!
                    val rewardsData = resource.data as RewardsData
                    val salePrice = originalProduct.sale_price
                    val regularPrice = originalProduct.regular_price
                    val price = originalProduct.price
                    val productPrice: Double =
                        if (originalProduct.on_sale) {
                            if (!salePrice.isNullOrEmpty()) {
                                if (salePrice != "0.0") {
                                    try {
                                        salePrice.toDouble()
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                        0.0
                                    }
                                } else {
                                    0.0
                                }
                            } else if (!regularPrice.isNullOrEmpty()) {
                                try {
                                    regularPrice.toDouble()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                    0.0
                                }
                            } else if (!price.isNullOrEmpty()) {
                                try {
                                    price.toDouble()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                    0.0
                                }
                            } else {
                                print("Logic is wrong")
                                0.0
                            }
                        } else if (!price.isNullOrEmpty() && price != "0.0") {
                            try {
                                price.toDouble()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0.0
                            }
                        } else {
                            0.0
                        }

                    val earnRatio = rewardsData.wc_points_rewards_earn_points_ratio
                    val earnRounding = rewardsData.wc_points_rewards_earn_points_rounding
                    val ratioParts = earnRatio.split(":")
                    val ratioPoints = PointsUtils.formatDecimal(ratioParts[0], "%.2f")
                    val ratioAmount = PointsUtils.formatDecimal(ratioParts[1], "%.2f")
                    var productPoints =
                        if (ratioPoints == ratioAmount) {
                            PointsUtils.roundPoints(productPrice, earnRounding)
                        } else {
                            PointsUtils.roundPoints(productPrice / (ratioAmount / ratioPoints), earnRounding)
                        }

                    // points stored on the product override the computed ones
                    if (!originalProduct.meta_data.isNullOrEmpty()) {
                        val earnedMeta = originalProduct.meta_data.filter { it.key == "_wc_points_earned" }
                        if (earnedMeta.isNotEmpty()) {
                            val earned = earnedMeta.first().value
                            if (earned is Int) {
                                productPoints = earned
                            } else if (earned is String) {
                                productPoints = earned.toInt()
                            }
                        }
                    }
                    if (rewardsData.wc_points_rewards_single_product_message.isEmpty()) {
                        productPoints = 0
                    }
                    rewardPoints = previousPoints + productPoints

                    getBinding().tvRewardPoints.text =
                        Html.fromHtml(
                            "<font color = '#a1a1a1'>Complete your order and earn</font> <font color = '#333333'>${rewardPoints} " +
                                "Points</font> <font color = '#a1a1a1'> for a discount on a future purchase.</font>",
                            Html.FROM_HTML_MODE_COMPACT,
                        )
                }
            } else {
                getBinding().tvRewardPoints.visibility = View.GONE
                AppLogger.logError(CartFragment::class.java.name, "Error in rewards API")
            }
        }

        if (defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() || defaultData.theme?.app_monetization?.implementation_version == "1") {
            if (defaultData.theme
                    ?.app_monetization?.android
                    ?.cart_page_toggle?.toInt() == 1
            ) {
                if (defaultData.theme
                        ?.app_monetization
                        ?.android
                        ?.cart_page_ads != null &&
                    defaultData.theme
                        ?.app_monetization
                        ?.android
                        ?.cart_page_ads!!
                        .isNotEmpty()
                ) {
                    val cart_ad_details =
                        defaultData.theme
                            ?.app_monetization
                            ?.android
                            ?.cart_page_ads!!
                            .first()
                    val google_cart_page_ad_id = cart_ad_details.ad_unit_id
                    val cart_page_position = cart_ad_details.ad_position
                }
            }
        }

        if (settingsData != null) {
            for (i in settingsData.indices) {
                if (settingsData[i].id == "woocommerce_enable_reviews") {
                    val review = (settingsData[i].value == "yes")
                }

                if (settingsData[i].id == "woocommerce_stock_format") {
                    val stock_format = (settingsData[i].value).toString()
                }
            }
        }

        couponViewModel.isWishlisted.observe(viewLifecycleOwner) {
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val adapter =
            RecentProductsAdapter(
                requireContext(),
                ApiData.instance!!.getRecentProducts(requireContext()),
                RecentProductClickListener(this),
            )
        getBinding().rvRecentProducts.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false,
            )
        getBinding().rvRecentProducts.adapter = adapter

        couponViewModel.isAvailable.observe(viewLifecycleOwner) {
            if (it) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                if (ApiData.instance!!.getCartItems(requireContext()).size > 0) {
                    if (getBinding().ivRewardsCancel.visibility == View.VISIBLE) getBinding().ivRewardsCancel.performClick()
                    if (getBinding().ivCouponDiscount.visibility == View.VISIBLE) getBinding().ivCouponDiscount.performClick()
                }
            }
        }
    }
}

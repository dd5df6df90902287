/*
 * Lets the user enter a coupon code, fetches that code's rules from the coupon service and works
 * out how much the cart saves. A click on the apply button calls getSubmitCouponData on an IO
 * thread. A non-empty answer goes to cartRows, which reads the Room cart rows, and then to
 * couponResponse. couponResponse rebuilds appliedProducts from those rows, drops coupons outside
 * their subtotal limits, runs applyCoupon for each remaining coupon and totals the saving. The
 * coupons, codes, savings and couponTotals fields persist between applies, so each new code joins
 * the earlier ones and all rows are re-evaluated against the kept coupons. Results reach the
 * activity-scoped CouponViewModel through couponList and discountAmount, and removeCoupon, called
 * from the adapter's callback, subtracts a code's recorded saving again.
 */
package app.shop.ui2

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.CouponViewModel
import com.google.gson.Gson
import databinding.FragmentApplyCouponBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.shop.Mvvm.model.response.Coupon.CouponResponseModel
import com.obvomex.shop.Mvvm.model.response.Coupon.CouponsAppliedProduct
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import shop.listeners.CouponAdapter
import java.util.Locale

/**
 * The cart's "Apply coupon" place (argument total_price, the cart's subtotal): a code is looked
 * up at the coupon endpoint and its WooCommerce rules are applied to the Room cart's rows; the
 * saving goes to the shared CouponViewModel's discountAmount, which the cart shows. Applied codes
 * are listed and can be removed.
 */
class ApplyCouponFragment : Fragment(), AMSTitleBarListener {
    /**
     * Built in setupCouponList over the first cart row's coupon list. It stays null until some
     * code applies, so every notify call goes through ?. and does nothing before then.
     */
    var adapter: CouponAdapter? = null
    /**
     * Cart subtotal from the total_price argument, compared with each coupon's minimum_amount and
     * maximum_amount. It is 0.0 when the argument is absent.
     */
    private var totalPrice = 0.0
    /**
     * One CouponsAppliedProduct per Room cart row. couponResponse clears and rebuilds it on each
     * apply, so coupon rules always start from freshly priced rows rather than from the previous
     * result.
     */
    private val appliedProducts = ArrayList<CouponsAppliedProduct>()
    /**
     * Every coupon response received and still kept, in arrival order. The last element is treated
     * as the newest code when savings are recorded. It is replaced by a new list when a coupon
     * fails its subtotal limits.
     */
    private var coupons: ArrayList<CouponResponseModel> = ArrayList()
    /**
     * Codes entered, in order. couponResponse only appends to it and removeCoupon deletes from it;
     * codes.last() names the code blamed when no row ends up with any coupon.
     */
    private var codes = ArrayList<String>()
    /**
     * Saving from each apply, rounded to two decimals. The entries are summed into discountAmount,
     * and removeCoupon deletes the first entry equal to the rounded saving of the removed code.
     */
    private var savings = ArrayList<Float>()
    private lateinit var couponBinding: FragmentApplyCouponBinding
    private val disposables = CompositeDisposable()
    private val sharedCouponViewModel: CouponViewModel by activityViewModels()
    /**
     * Unrounded saving per code, written at the end of couponResponse under the newest coupon's
     * code. removeCoupon subtracts it from discountAmount.
     */
    private val couponTotals = HashMap<String, Double>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        couponBinding = FragmentApplyCouponBinding.inflate(inflater, container, false)
        return couponBinding.root
    }

    override fun onDestroyView() {
        // Clearing drops pending coupon and cart callbacks so they cannot reach the binding after
        // the view is gone. clear, unlike dispose, leaves the container usable if the view is
        // created again.
        disposables.clear()
        super.onDestroyView()
    }

    /** The signed-in customer's stored profile, or null for a guest. */
    private fun userProfile(): CustomerUserDetailsModel? = try {
        // Any exception while reading or parsing the stored profile gives null, so callers treat
        // guests and unreadable profiles the same way.
        Gson().fromJson(NewSharedPreference.getInstance().getString("user_profile_data"), CustomerUserDetailsModel::class.java)
    } catch (e: Exception) {
        null
    }

    /**
     * Applies one coupon's rules to the rows in appliedProducts in a fixed order, and later steps
     * can undo earlier ones. Both callers pass the coupon's discount_type as couponCode, and
     * addCoupons receives that value. A null or empty amount leaves every row untouched. The !! on
     * exclude_sale_items and on the id and category lists means the response must carry all of
     * them, or a NullPointerException is thrown.
     */
    private fun applyCoupon(response: CouponResponseModel, couponCode: String) {
        val code = response.code
        val couponAmount = response.amount
        // This text is stored with the code on each row. When the coupon has no description, the
        // once_applied string is used instead.
        val message = response.description ?: resources.getString(R.string.once_applied)

        if (!couponAmount.isNullOrEmpty()) {
            // Step 1: If the coupon excludes sale items,
            // then remove the coupon from all products on sale
            if (response.exclude_sale_items!!) {
                appliedProducts.forEach { it ->
                    if (it.onSale) {
                        it.removeCoupons(code!!)
                    }
                }
            }
            // Step 2: If the coupon is limited to certain categories,
            // then add the coupon to the products in those categories
            if (response.product_categories!!.isNotEmpty()) {
                // Example: with product_categories [12, 15], a row in category 15 gets the code,
                // while a row in neither category gets nothing from this step.
                response.product_categories.forEach { id ->
                    appliedProducts.filter { product ->
                        product.categoryIds.contains(id)
                    }.forEach { it ->
                        it.addCoupons(code!!, couponCode, couponAmount, message)
                    }
                }
            } else {
                appliedProducts.forEach { it ->
                    it.addCoupons(code!!, couponCode, couponAmount, message)
                }
            }

            //Step3: Now we will handle exclude products case
            if (response.excluded_product_categories!!.isNotEmpty()) {
                // Runs after the adds, so for a row in both an included and an excluded category,
                // the exclusion wins.
                response.excluded_product_categories.forEach { id ->
                    appliedProducts.filter { product ->
                        product.categoryIds.contains(id)
                    }.forEach { it ->
                        it.removeCoupons(code!!)
                    }
                }
            }

            // Step 4: Removing the coupon code to products that are not included
            if (response.product_ids!!.isNotEmpty()) {
                // A non-empty product_ids overrides the category outcome: listed rows get the code
                // back and all others lose it. productID is a string parsed with toIntOrNull, so a
                // non-numeric id never matches. Example: with [7, 9], row "9" keeps the code,
                // while rows "12" and "abc" lose it.
                appliedProducts.forEach { it ->
                    if (response.product_ids.contains(it.product.productID.toIntOrNull())) {
                        it.addCoupons(code!!, couponCode, couponAmount, message)
                    } else {
                        it.removeCoupons(code!!)
                    }
                }
            }

            // Step 5: Removing the coupon code to products that are excluded
            if (response.excluded_product_ids!!.isNotEmpty()) {
                // Ids are compared as strings, so "9" matches 9 but "09" does not.
                response.excluded_product_ids.forEach { it ->
                    appliedProducts.filter { product ->
                        product.product.productID == it.toString()
                    }.forEach { filteredProduct -> filteredProduct.removeCoupons(code!!) }

                }
            }

            // Step 6: Handle the usage limit per user
            val usageLimitPersUser = response.usage_limit_per_user ?: 0
            // Zero or a missing value means there is no per-user limit.
            if (usageLimitPersUser > 0) {
                // For a guest, userData is null, and userData?.id.toString() yields the string
                // "null", which matches no numeric id in used_by.
                val userData = userProfile()
                // Then we check only if the usage count exceeds
                if (response.used_by!!.isNotEmpty()) {
                    // Counts how often this customer's id appears in used_by. Example: limit 1,
                    // used_by ["4","7"], customer 4 gives a count of 1, which reaches the limit,
                    // so the code is removed from every row.
                    val usedByCount = response.used_by.filter { it ->
                        it == userData?.id.toString()
                    }.count()
                    // If user has already used this coupon code then we need to remove the coupon code
                    // from all products in the cart
                    if (usedByCount >= usageLimitPersUser) {
                        appliedProducts.forEach { it ->
                            it.removeCoupons(code!!)
                        }
                    }
                }
            }

            // Step 7: Handle the usage limit
            val usageLimit = response.usage_limit ?: 0
            // The range test below means limit > 0 and count >= limit. Example: limit 5 with count
            // 5 removes the code. A limit of 0 never lies in 1..count, so 0 means unlimited.
            val usageCount = response.usage_count ?: 0
            // Once the usage limit is reached the coupon is removed
            if (usageLimit in 1..usageCount) {
                appliedProducts.forEach { it ->
                    it.removeCoupons(code!!)
                }
            }

            // Step 8: Handle the email restrictions
            if (response.email_restrictions!!.isNotEmpty()) {
                // For checking the email restrictions we need to sign in user
                val userData = userProfile()
                val userEmail = userData?.email
                // The email is checked only when a parsed profile has a non-empty address.
                if (!userEmail.isNullOrEmpty()) {
                    // The code is kept only if the user's email matches one of the restrictions,
                    // else it is removed
                    val isEmailRestricted = response.email_restrictions.any { it ->
                        userEmail.contains(it.replace("*", ""))
                    }
                    // Each restriction has "*" stripped and is then tested as a substring. For
                    // example, "*@domain" becomes "@domain", which matches any address containing
                    // it. With no match, the code leaves every row.
                    if (isEmailRestricted.not()) {
                        appliedProducts.forEach { it ->
                            it.removeCoupons(code!!)
                        }
                    }
                } else {
                    // Signing in is required for email restricted coupons
                    showError("Please sign in to apply coupon")
                    // A guest, or a profile without an email, gets the sign-in error and loses the
                    // code on every row, the same result as a mismatch.
                    appliedProducts.forEach { it ->
                        it.removeCoupons(code!!)
                    }
                }
            }
        }
    }


    /**
     * Removes the coupon at index from coupons and its code from codes, publishes the list,
     * subtracts the code's recorded saving, strips the code from every row and refreshes the
     * adapter. A negative index, which indexOfFirst gives for an unknown code, does nothing.
     * Example: discount 10.00 with couponTotals["A"] = 4.567 removes 4.57 from savings and sets
     * the discount to 5.43.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun removeCoupon(index: Int, couponCode: String) {
        if (index >= 0) {
            coupons.removeAt(index)
            codes.remove(couponCode)
            getCouponViewModel().couponList.value = coupons
            val discount = getCouponViewModel().discountAmount.value ?: 0f
            if (couponTotals.containsKey(couponCode)) {
                val updatedDiscount = (discount - couponTotals[couponCode]!!).toFloat()
                // Rounded exactly as in couponResponse, so that Float equality with the stored
                // entry can hold. remove deletes only the first equal entry.
                savings.remove(String.format(Locale.ENGLISH, "%.2f", couponTotals[couponCode]!!.toFloat()).toFloat())
                getCouponViewModel().discountAmount.value =
                    String.format(Locale.ENGLISH, "%.2f", updatedDiscount).toFloat()
            } else {
                // With no recorded total, the discount is only re-rounded to two decimals.
                getCouponViewModel().discountAmount.value =
                    String.format(Locale.ENGLISH, "%.2f", discount).toFloat()
            }
            appliedProducts.forEach { it ->
                it.removeCoupons(couponCode)
            }
            coupons.size
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The model is scoped to the activity, so its values outlive this fragment and are shared with
     * other fragments of the same activity.
     */
    private fun getCouponViewModel(): CouponViewModel {
        return sharedCouponViewModel
    }

    /**
     * Shows the message in the invalid color with the incorrect icon and shakes the apply button.
     * It needs a created view because it uses the binding and requireContext.
     */
    private fun showError(message: String) {
        couponBinding.tvCouponStatus.text = message
        couponBinding.tvCouponStatus.setTextColor(
            couponBinding.tvCouponStatus.resources.getColor(
                R.color.invalid,
                couponBinding.tvCouponStatus.resources.newTheme()
            )
        )
        couponBinding.ivCouponStatus.setImageResource(R.drawable.ic_incorrect)
        val shake = AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
        couponBinding.btnApplyCoupon.startAnimation(shake)

    }

    /**
     * Requires appliedProducts to hold at least one row, since it reads index DEFAULT_INDEX. Both
     * callers run only when some row carries a coupon, so this holds there. The adapter's remove
     * callback maps a code to its index in coupons, and removeCoupon ignores -1. The status line
     * is also switched to the applicable text, green color and correct icon.
     */
    fun setupCouponList() {
        adapter = requireContext().let {
            CouponAdapter(
                it,
                appliedProducts[DEFAULT_INDEX].coupons
            ) { couponCode, couponIndex ->
                removeCoupon(
                    coupons.indexOfFirst { it.code == couponCode },
                    couponCode
                )
            }
        }
        with(couponBinding) {
            rvCoupons.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            rvCoupons.isNestedScrollingEnabled = true
            rvCoupons.adapter = adapter
            tvCouponStatus.text = tvCouponStatus.resources.getString(R.string.applicable)
            tvCouponStatus.setTextColor(
                tvCouponStatus.resources.getColor(
                    R.color.in_stock,
                    tvCouponStatus.resources.newTheme()
                )
            )
            ivCouponStatus.setImageResource(R.drawable.ic_correct)
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Goes through the dispatcher, so the callback registered in onCreate handles the press
        // and pops the back stack.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is started and is removed when the fragment is destroyed. A failure to pop the
        // back stack is printed and not rethrown.
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    requireActivity().supportFragmentManager.popBackStack()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }


    companion object {
        /**
         * Index of the first cart row, whose coupon list backs the adapter.
         */
        private const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        couponBinding.amsTitleBar.setTitleBarListener(this)
        couponBinding.amsTitleBar.setTitleBarHeading("Apply Coupon")
        // getDouble returns 0.0 for a missing key, and a null arguments bundle also gives 0.0.
        totalPrice = arguments?.getDouble("total_price") ?: 0.0
        with(couponBinding) {
            btnApplyCoupon.setText("APPLY")
            amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            btnApplyCoupon.setOnClickListener {
                val code = etCoupon.text.toString().trim()
                // The request runs on IO and its result is handled on the main thread. An empty
                // answer and any error both show the same invalid-code message.
                disposables.add(
                    AmsServices().getSubmitCouponData(code).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list -> if (list.isEmpty()) showError("Invalid coupon code.") else cartRows(list) }, { showError("Invalid coupon code.") }),
                )
            }
        }
        // Each list published to couponList while the view is started replaces appliedCoupons with
        // a copy of that list.
        getCouponViewModel().couponList.observe(viewLifecycleOwner) {
            getCouponViewModel().appliedCoupons = ArrayList(it)
        }
    }

    /** Reads the Room cart off the main thread, then applies the coupons of [list] to its rows. */
    private fun cartRows(list: List<CouponResponseModel>) {
        // The database must not be null. Room rejects queries on the main thread by default, so
        // getProducts runs in fromCallable on IO, and errors are only printed.
        val dao = AppDataBase.getAppDatabase(requireContext())!!.roomDao()
        disposables.add(
            Single.fromCallable { dao.getProducts() }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ cart -> couponResponse(list, cart) }, { it.printStackTrace() }),
        )
    }

    /** The coupon endpoint's answer [list] for the cart's rows [cart]. */
    @SuppressLint("NotifyDataSetChanged")
    private fun couponResponse(list: List<CouponResponseModel>, cart: List<com.obvomex.shop.RoomDatabase.CartTableEntity>) {
        run {
            run {
                // Store the received coupons and rebuild the products of the cart
                // so that the codes can be applied to them
                coupons.addAll(list)
                val code = list.let {
                    list[0].code
                }
                codes.add(code!!)
                appliedProducts.clear()
                cart.forEach {
                    val price = it.productPrice.filter { price ->
                        price.isDigit() || price == '.'
                    }
                    val oldPrice = it.regular_price.filter { price ->
                        price.isDigit() || price == '.'
                    }
                    var onSale = false
                    val total: Double
                    // Sale rows are priced at regular_price times quantity. Example: price "8.00",
                    // regular "10.00", quantity 3 gives total 30.0 with onSale true. With an empty
                    // regular_price, the row uses productPrice and is not marked on sale, so step
                    // 1 of applyCoupon leaves it alone.
                    if (it.productOnsale == "true") {
                        onSale = true
                        if (oldPrice.isEmpty()) {
                            val oldActualPrice = if (price.isNotEmpty()) {
                                price.toDouble()
                            } else {
                                0.0
                            }
                            total = oldActualPrice * it.productQuantity.toDouble()
                            onSale = false
                        } else {
                            val oldActualPrice = oldPrice.toDouble()
                            total = oldActualPrice * it.productQuantity.toDouble()
                        }
                    } else {
                        // An empty price counts as 0.0.
                        val newActualPrice = price.ifEmpty { "0.0" }.toDouble()
                        total = newActualPrice * it.productQuantity.toDouble()
                        onSale = false
                    }
                    val appliedProduct = CouponsAppliedProduct(
                        it,
                        it.productQuantity.toInt(),
                        total,
                        onSale
                    )
                    appliedProducts.add(appliedProduct)
                }
                // Iterates over a snapshot because the loop may replace or clear coupons. The
                // membership check skips entries that were dropped earlier in the loop.
                for (current in coupons.toList()) {
                    if (current !in coupons) continue
                    val discountType = current.discount_type
                    if (!discountType.isNullOrEmpty()) {
                        val response = current
                        val maxAmount = response.maximum_amount?.toDouble()
                        val minAmount = response.minimum_amount?.toDouble()

                        // A zero amount means there is no limit on that side
                        val isWithinLimits = if (maxAmount == 0.0 && minAmount == 0.0) {
                            true
                        } else if (minAmount!! <= totalPrice && maxAmount == 0.0) {
                            true
                        } else if (minAmount == 0.0 && maxAmount!! >= totalPrice) {
                            true
                        } else {
                            totalPrice in minAmount..maxAmount!!
                        }
                        if (!isWithinLimits) {
                            // Removing this code from the list
                            coupons = ArrayList(coupons.filter { it.code != response.code })
                            showError("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.")
                            continue
                        }

                        // An individual_use coupon among others shrinks coupons to itself and is
                        // not applied in this pass; the remaining snapshot entries then fail the
                        // membership check. When it is alone, it is applied normally.
                        if (response.individual_use == true) {
                            if (coupons.size > 1) {
                                coupons.clear()
                                coupons.add(response)
                            } else {
                                Log.d("IndividualUseCase", "Only one coupon code this one")
                                applyCoupon(response, discountType)
                            }
                        } else {
                            // Logic for applying coupon to each product
                            // and display the info accordingly
                            applyCoupon(response, discountType)
                        }
                    }
                }
                //  Step 1: Filter out the applied products with non-empty coupons list
                val filteredList =
                    appliedProducts.filter { product -> product.coupons.size > 0 }
                // Caution: If last coupon code is not applicable, then remove it and show an error
                var couponTotal = 0.0
                // No row carries any code. The newest entered code is blamed and removed through
                // removeCoupon, which also subtracts any saving recorded for it. All rows are then
                // cleared, and couponTotal stays 0.0.
                if (filteredList.isEmpty()) {
                    val lastCode = codes.last()
                    if(lastCode.isNotEmpty()) {
                        // Removing code from list coupons and codes
                        // as it is not applicable
                        val index = coupons.indexOfFirst { it.code == lastCode }
                        if (index >= 0) {
                            removeCoupon(index, lastCode)
                        }
                        showError("${lastCode.uppercase()} can not be applied")
                        // Removing all coupons from the products in the cart
                        appliedProducts.forEach { product ->
                            product.removeAllCoupons()
                        }
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    // Step 2: Handling the case when the coupon codes
                    // have the type of fixed_cart
                    val codeCount = appliedProducts
                        .flatMap { it ->
                            it.coupons.filter { it.type == "fixed_cart" }
                        }.count()
                    // When any row carries a fixed_cart code, the saving comes from the coupon
                    // amount rather than from row prices. With one coupon, its amount, such as
                    // "5", gives 5.0. With several coupons, the amount of the first coupon in
                    // coupons is used.
                    if (codeCount > 0) {
                        appliedProducts.forEach { product ->
                            product.basePrice
                        }
                        val isSingleCode = coupons.size == 1;
                        if (isSingleCode) {
                            // A single fixed_cart coupon saves its own amount
                            val index = coupons.size - 1
                            coupons[index].youSaved
                            val perProdAmount = coupons[coupons.size - 1].amount?.toDouble()!!
                            couponTotal = perProdAmount
                        } else {
                            // With several coupon codes the amount of the first one is used
                            val codeList = coupons.mapIndexed { _, properties ->
                                properties.amount?.toDouble()
                            }
                            couponTotal = codeList.firstOrNull()!!
                        }
                        setupCouponList()
                    } else {
                        // Step 3: For handling the case when fixed product pricing is used
                        // in combination with percent pricing types
                        setupCouponList()
                        // Accumulates the saving over all rows, but only for the newest coupon,
                        // matched by code against the last element of coupons.
                        var productSaving = 0.0
                        appliedProducts.forEachIndexed { _, product ->
                            if (product.coupons.size > 0) {

                                product.coupons.forEachIndexed { couponIndex, it ->
                                    if (it.code == coupons[coupons.size - 1].code) {
                                        // A discountedPrice of 0.0 marks a row not yet priced.
                                        // Percent example: basePrice 40 with amount "10" gives 36
                                        // and a saving of 4. fixed_product example: amount "5"
                                        // gives 35 and a saving of 5. fixed_cart adds nothing
                                        // here. Each matching entry's amount is overwritten with
                                        // the running total as a string.
                                        if (product.discountedPrice == 0.0) {
                                            when (it.type) {
                                                "fixed_cart" -> {
                                                    Log.d("Coupon Type: ", it.type)
                                                }

                                                "percent" -> {
                                                    product.discountedPrice =
                                                        product.basePrice - ((it.amount.toDouble() / 100) * product.basePrice)
                                                    val saving =
                                                        product.basePrice - product.discountedPrice
                                                    productSaving += saving
                                                    it.amount = productSaving.toString()
                                                }

                                                "fixed_product" -> {
                                                    product.discountedPrice =
                                                        product.basePrice - it.amount.toDouble()
                                                    val saving =
                                                        product.basePrice - product.discountedPrice
                                                    productSaving += saving
                                                    it.amount = productSaving.toString()
                                                }

                                                else -> Log.d(
                                                    "--------->",
                                                    "Logic is wrong"
                                                )
                                            }
                                        } else {
                                            // The product already has a discounted price,
                                            // so its saving on the base price is added
                                            productSaving += product.basePrice - product.discountedPrice
                                            Log.d(
                                                "---------->>>",
                                                productSaving.toString()
                                            )
                                            it.amount = productSaving.toString()
                                        }
                                    }
                                }
                            }
                        }
                        // The accumulated row saving becomes this apply's total.
                        if (productSaving != 0.0 || productSaving != 0.00) {
                            couponTotal = productSaving
                        }
                    }
                }
                // The saving is recorded under the newest coupon's code and stored as its
                // youSaved, so removeCoupon can subtract it later.
                if (coupons.size > 0) {
                    coupons[coupons.size - 1].let {
                        couponTotals[coupons[coupons.size - 1].code!!] = couponTotal
                    }
                }
                if (coupons.isNotEmpty()) {
                    coupons.let {
                        coupons[coupons.size - 1].youSaved = couponTotal
                    }
                }
                // All kept coupons are appended to appliedCoupons, and then couponList publishes
                // the same list.
                getCouponViewModel().appliedCoupons.addAll(coupons)
                getCouponViewModel().couponList.value = coupons
                val saving =
                    String.format(Locale.ENGLISH, "%.2f", couponTotal.toFloat()).toFloat()
                savings.add(saving)
                val discount = getCouponViewModel().discountAmount.value ?: 0f
                // With a single saving, it is added to whatever discount the shared model already
                // holds. With more than one, the discount becomes the sum of all savings. Example:
                // a first apply saving 5.00 on discount 0 gives 5.00; a second saving 3.00 makes
                // savings [5.00, 3.00] and the discount 8.00.
                if (savings.size > 1) {
                    getCouponViewModel().discountAmount.value = savings.sum()
                } else {
                    getCouponViewModel().discountAmount.value = savings.sum() + discount
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }
}

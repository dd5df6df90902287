/*
 * The arguments fill in the name, description, price, stock, rating and first image as soon as the
 * view exists. The view models then deliver the full product to showProduct and the variations to
 * their observer. Both paths end in matchVariation, which looks up the variation for the options
 * held in the companion map and swaps in its price and stock. Picking an option in
 * VariationListFromBottom goes through the companion state, and onResume applies it. Cart writes
 * and the cart count run on an io thread and come back to the main thread for the badge. A
 * submitted review reloads the reviews and the star summary.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.obvomex.shop.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.obvomex.shop.Mvvm.model.response.Rewards.RewardRedeem
import com.obvomex.shop.Mvvm.presenter.OpenVariationItem
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.obvomex.shop.Mvvm.viewmodel.CustomerProductRatingsViewModel
import com.obvomex.shop.Mvvm.viewmodel.ReviewSubmitViewModel
import com.obvomex.shop.Mvvm.viewmodel.RewardViewModel
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ProductReviewViewModel
import com.obvomex.shop.Mvvm.views.activity.ProductDetails.ProductImageDetails
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale

/**
 * The product screen opened over the product list: name, price in the store's currency position
 * and decimals, stock, rating, rewards points, images, variations, description, related products
 * and reviews, with add to cart into the Room cart and the cart badge. The arguments are the
 * product's values as ProductListScreenFragment._clickNormalProduct passes them; the full product
 * (images, attributes) and its variations then load from the store.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem {

    /**
     * requireArguments throws IllegalStateException when no arguments were set, and newInstance
     * sets none, so the caller must set them before the view is created.
     */
    private val arg get() = requireArguments()
    private var product: ProductResonseModel? = null
    /**
     * This stays empty for a non-variable product, because only variable products ask for
     * variations.
     */
    private var variations: List<ProductResonseModel> = emptyList()
    /**
     * Each variation attribute is held as (name, options) in the product's attribute order. A
     * position in this list is the key into map.
     */
    private var attributes = ArrayList<Pair<String, ArrayList<String>>>()
    /**
     * This is null until some variation matches the chosen options. While it is null, price,
     * stock, rewards and the cart row fall back to the arguments.
     */
    private var chosenVariation: ProductResonseModel? = null
    /**
     * changeQuantity keeps this at 1 or more. addToCart adds it to an existing row's quantity
     * rather than replacing that quantity.
     */
    private var quantity = 1
    /**
     * The first entry is the shown image and the cart row's image. The whole list goes to
     * ProductImageDetails.
     */
    private val images = ArrayList<String>()
    private lateinit var reviewAdapter: CustomerNewProductDetailsReview
    private lateinit var reviews: ProductReviewViewModel

    companion object {
        /**
         * This lives in the companion, so it outlives the trip to VariationListFromBottom and is
         * shared by every instance. A non-null value means a pick is waiting for onResume.
         */
        private var _VariationValue: String? = null
        /**
         * This map is shared by every instance and outlives a view, which is why onViewCreated
         * clears it for each product.
         */
        private val map: MutableMap<Int, String> = HashMap()

        /** Records the value just picked in VariationListFromBottom; the screen applies it when it shows again. */
        fun set_VariationValue(value: String) {
            // onResume only checks that this is non-null. The rows and the match it redraws read
            // the options from map.
            _VariationValue = value
        }

        /** The chosen option of each variation attribute, by the attribute's position. */
        fun getMap(): MutableMap<Int, String> = map

        /**
         * No arguments are set here; see arg.
         */
        fun newInstance() = BottomProductDetailsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_product_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both are companion state, so without this reset the option positions picked for an
        // earlier product would prefill this one.
        map.clear()
        _VariationValue = null
        view.findViewById<TextView>(R.id._tootlbarHeading).text = arg.getString("_productName")
        view.findViewById<TextView>(R.id._productName).text = arg.getString("_productName")
        view.findViewById<TextView>(R.id._productDescription).text =
            Html.fromHtml(arg.getString("_mainDescription").orEmpty(), Html.FROM_HTML_MODE_COMPACT).trim()
        // Arguments are strings, so "_onSale" counts only when it is exactly "true".
        showPrice(arg.getString("_productPrice"), arg.getString("_regularPrice"), arg.getString("_onSale") == "true")
        showStock(arg.getString("_stockStatus"), arg.getString("_manageStock"), arg.getString("_stockQty"))
        // A missing or non-numeric rating shows 0 stars.
        view.findViewById<RatingBar>(R.id._productRating).rating = arg.getString("_rating")?.toFloatOrNull() ?: 0f
        view.findViewById<TextView>(R.id._productRatingCount).text = "(" + arg.getString("_ratingCount").orEmpty() + ")"
        // An empty image argument is skipped. images then stays empty until showProduct, and
        // showImage leaves the view alone.
        arg.getString("_productImage")?.takeIf { it.isNotEmpty() }?.let { images.add(it) }
        showImage()

        view.findViewById<View>(R.id.relateBack).setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<View>(R.id._productImage).setOnClickListener {
            startActivity(Intent(requireActivity(), ProductImageDetails::class.java).putStringArrayListExtra("imageArray", images))
        }
        view.findViewById<TextView>(R.id._quantityMinus).setOnClickListener { changeQuantity(-1) }
        view.findViewById<TextView>(R.id._quantityPlus).setOnClickListener { changeQuantity(1) }
        view.findViewById<Button>(R.id._addToCart).setOnClickListener { addToCart() }
        view.findViewById<Button>(R.id._submitReview).setOnClickListener { submitReview() }

        val id = arg.getString("_productId").orEmpty()
        val details = ViewModelProvider(this)[CustomerProductDetailsViewModel::class.java]
        details._relatedProductDetailsResponseViewModel.observe(viewLifecycleOwner) { showProduct(it) }
        details._attributesResponseViewModel.observe(viewLifecycleOwner) {
            variations = it
            // The variations and the full product can arrive in either order. matchVariation runs
            // on both paths, so whichever arrives second makes the match, because it returns at
            // once while attributes is still empty.
            matchVariation()
        }
        details._productDetailsLoadData(id)
        // Only a variable product requests its variations. For any other product, variations stays
        // empty and chosenVariation stays null.
        if (arg.getString("_productType") == "variable") details._productVariationListDetailsLoadData(id)

        reviewAdapter = CustomerNewProductDetailsReview(ArrayList(), requireActivity())
        view.findViewById<RecyclerView>(R.id._reviewList).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = reviewAdapter
        }
        reviews = ViewModelProvider(this)[ProductReviewViewModel::class.java]
        // The adapter's list is cleared first, so each delivery replaces the reviews shown rather
        // than adding to them.
        reviews.portalAppListResponseModel.observe(viewLifecycleOwner) { list: List<ProductReviewsResponseModel> ->
            reviewAdapter.listProductReviews.clear()
            reviewAdapter.updateAppList(list)
            reviewAdapter.notifyDataSetChanged()
            view.findViewById<TextView>(R.id._noReviews).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        // This requests page "1" with 10 per page for this product. Only that first page is
        // requested here.
        reviews.fetchPortalAppList("1", "10", id)
        val ratings = ViewModelProvider(this)[CustomerProductRatingsViewModel::class.java]
        // On the store's answer, only the review text is emptied; name, email and rating stay.
        // Reloading the first page and the star summary lets the new review and average show.
        ViewModelProvider(this)[ReviewSubmitViewModel::class.java].submitReviewResponse.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), it.message, Toast.LENGTH_SHORT).show()
            view.findViewById<EditText>(R.id._reviewText).setText("")
            reviews.fetchPortalAppList("1", "10", id)
            // The ratings call takes a query string, e.g. "product_id=42".
            ratings.getStarRatingData("product_id=$id")
        }
        ratings.starRatingsResponse.observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id._starSummary).text =
                getString(R.string.product_star_summary, it.average.orEmpty(), it.total ?: 0)
        }
        ratings.getStarRatingData("product_id=$id")
        val rewards = ViewModelProvider(this)[RewardViewModel::class.java]
        // showRewards reads the settings from the preference "CustomerRewardRedeemModel", not from
        // this view model. Changes in loading only trigger a redraw.
        rewards.loading.observe(viewLifecycleOwner) { showRewards() }
        rewards._reedemRewardData()
    }

    override fun onResume() {
        super.onResume()
        // The badge is recounted each time the screen comes back, so cart changes made elsewhere
        // show here.
        refreshBadge()
        // On the first resume after onViewCreated this is null, since that method reset it. The
        // flag is cleared before the redraw so a pick is applied once.
        if (_VariationValue != null) {
            _VariationValue = null
            showVariationRows()
            matchVariation()
        }
    }

    /** The full product: its images, variation attributes (each on its first option), description and related products. */
    private fun showProduct(model: ProductResonseModel) {
        // The model is kept even when the view is already gone. The return below then skips all
        // view work.
        product = model
        val view = view ?: return
        // Each image uses large, else medium, and images with neither are dropped. If none remain,
        // the argument's image stays.
        model.images?.mapNotNull { it.large ?: it.medium }?.takeIf { it.isNotEmpty() }?.let {
            images.clear()
            images.addAll(it)
            showImage()
        }
        // Only attributes flagged variation == true become rows. Other attributes are not
        // choosable here.
        attributes = ArrayList(model.attributes.orEmpty().filter { it.variation == true }
            .map { (it.name.orEmpty()) to ArrayList(it.options.orEmpty()) })
        // An attribute without a choice gets its first option, and an existing choice is kept.
        // E.g. Color [Red, Blue] and Size [S, M] with nothing chosen gives map {0: Red, 1: S}.
        attributes.forEachIndexed { position, attribute ->
            if (!map.containsKey(position) && attribute.second.isNotEmpty()) map[position] = attribute.second[0]
        }
        showVariationRows()
        matchVariation()
        // The related ids go in one request, e.g. [12, 34] becomes "12,34". No request is made
        // when there are none.
        val related = model.related_ids.orEmpty().joinToString(",")
        if (related.isNotEmpty()) {
            // showRelated returns early if the view has gone by the time the answer comes.
            AmsServices().getCustomerRelatedProductData(related)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showRelated(it) }, { it.printStackTrace() })
        }
    }

    /** One row per variation attribute with its chosen option; a tap opens the option list. */
    private fun showVariationRows() {
        val list = view?.findViewById<LinearLayout>(R.id._variationList) ?: return
        // Rows are rebuilt from scratch, so a redraw after a pick does not duplicate them.
        list.removeAllViews()
        attributes.forEachIndexed { position, (name, options) ->
            val row = layoutInflater.inflate(R.layout.infulate_product_variation_row, list, false)
            row.findViewById<TextView>(R.id._variationHeading).text = name
            row.findViewById<TextView>(R.id._variationValue).text = map[position].orEmpty()
            // map is read at tap time, so the option list receives the current choice, not the one
            // shown when the row was built.
            row.setOnClickListener { valueAddVariation(name, position, options, map[position].orEmpty()) }
            list.addView(row)
        }
    }

    /** Opens the options of the attribute at position [id]; the pick comes back through the companion. */
    override fun valueAddVariation(name: String, id: Int, options: ArrayList<String>, _defaultValue: String) {
        startActivity(Intent(requireActivity(), VariationListFromBottom::class.java)
            .putStringArrayListExtra("option", options)
            .putExtra("_variationPosition", id.toString())
            .putExtra("_heading", name)
            .putExtra("_defaultValue", _defaultValue))
    }

    /** Finds the variation whose options are the chosen ones and shows its price, stock and image. */
    private fun matchVariation() {
        // With no variation attributes there is nothing to match, and chosenVariation keeps its
        // value.
        if (attributes.isEmpty()) return
        // A variation matches when, for every position, it has an attribute with that name and the
        // chosen option; the first match wins. E.g. map {0: Red, 1: M} matches [Color=Red, Size=M]
        // but not [Color=Red, Size=S]. With no match this becomes null, and the price and stock
        // shown stay unchanged.
        chosenVariation = variations.firstOrNull { variation ->
            attributes.indices.all { position ->
                variation.attributes.orEmpty().any { it.name == attributes[position].first && it.option == map[position] }
            }
        }
        chosenVariation?.let {
            showPrice(it.price, it.regular_price, it.on_sale == true)
            // A null manage_stock becomes the string "null", which showStock treats as not
            // managed.
            showStock(it.stock_status, it.manage_stock.toString(), it.stock_quantity?.toString())
        }
    }

    private fun showImage() {
        val image = view?.findViewById<ImageView>(R.id._productImage) ?: return
        // Only the first image is loaded. With no images the view keeps whatever it had.
        if (images.isNotEmpty()) Glide.with(this).load(images[0]).placeholder(R.drawable.img_placeholder).into(image)
    }

    /** The price, and the regular price struck through when the product is on sale. */
    private fun showPrice(price: String?, regular: String?, onSale: Boolean) {
        val view = view ?: return
        view.findViewById<TextView>(R.id._productPrice).text = money(price)
        view.findViewById<TextView>(R.id._productRegularPrice).apply {
            text = if (onSale) money(regular) else ""
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The regular price line is hidden unless the product is on sale.
            visibility = if (onSale) View.VISIBLE else View.GONE
        }
        // The points depend on the price, so every price change redraws them.
        showRewards()
    }

    /** The amount with the store's decimals and the currency symbol on the store's side. */
    private fun money(value: String?): String {
        // A missing or non-numeric amount gives "", with no currency symbol.
        val number = value?.toDoubleOrNull() ?: return ""
        val format = NumberFormat.getNumberInstance(Locale.ENGLISH)
        // The decimals come from priceDecimalDigit, or 2 when it is missing or non-numeric. Equal
        // minimum and maximum fix the count, e.g. 1234.5 becomes "1,234.50" with English grouping.
        val digits = NewSharedPreference.getInstance().getString(Constants.priceDecimalDigit).toIntOrNull() ?: 2
        format.minimumFractionDigits = digits
        format.maximumFractionDigits = digits
        val amount = format.format(number)
        // E.g. "right_space" gives "1,234.50 " followed by the symbol. Any other value, including
        // empty, puts the symbol on the left with no space.
        return when (NewSharedPreference.getInstance().getString(Constants.currencyPosition)) {
            "right" -> amount + Constants.currencySymbol
            "right_space" -> amount + " " + Constants.currencySymbol
            "left_space" -> Constants.currencySymbol + " " + amount
            else -> Constants.currencySymbol + amount
        }
    }

    /** In stock (with the count when stock is managed), out of stock or on backorder; out of stock turns add to cart off. */
    private fun showStock(status: String?, manageStock: String?, stockQty: String?) {
        val view = view ?: return
        // The quantity is parsed as a double and truncated, so "5.0" gives 5. Non-numeric text
        // gives null, and then the plain in-stock text shows.
        val count = stockQty?.toDoubleOrNull()?.toInt()
        // Any status other than the two named, including null, counts as in stock.
        view.findViewById<TextView>(R.id._productStock).text = when (status) {
            "outofstock" -> getString(R.string.outOfStock)
            "onbackorder" -> getString(R.string.back_order)
            else -> if (manageStock == "true" && count != null) getString(R.string.product_in_stock_count, count) else getString(R.string.instock)
        }
        view.findViewById<Button>(R.id._addToCart).apply {
            // Only "outofstock" turns the button off; a backorder product can still be added.
            isEnabled = status != "outofstock"
            text = getString(if (isEnabled) R.string.product_add_to_cart else R.string.outOfStock)
        }
    }

    /** "Earn N Points" from the store's earn ratio (points:money) and the price shown, once the settings are stored. */
    private fun showRewards() {
        val view = view ?: return
        // A parse failure yields null, which hides the rewards line below.
        val settings = try {
            Gson().fromJson(NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel"), RewardRedeem::class.java)
        } catch (e: Exception) {
            null
        }
        val ratio = settings?.earn_points_ratio?.split(":")
        // The chosen variation's price wins over the argument price.
        val price = (chosenVariation?.price ?: arg.getString("_productPrice"))?.toDoubleOrNull()
        val points = ratio?.getOrNull(0)?.toDoubleOrNull()
        val per = ratio?.getOrNull(1)?.toDoubleOrNull()
        val text = view.findViewById<TextView>(R.id._productRewards)
        // The line hides when the price or either part of the ratio is missing or non-numeric, or
        // when the money part is 0, which would divide by zero.
        if (price == null || points == null || per == null || per == 0.0) {
            text.visibility = View.GONE
            return
        }
        // E.g. price 250 with ratio "1:10" gives 250 × 1 / 10 = 25. Math.round rounds halves up,
        // so 2.5 becomes 3.
        val earned = Math.round(price * points / per)
        val labels = settings?.points_label.orEmpty().split(":")
        // With labels "Point:Points", exactly 1 uses the first and any other count the last. A
        // label without ":" serves both.
        text.text = getString(R.string.product_earn_points, earned, if (earned == 1L) labels[0] else labels.last())
        text.visibility = View.VISIBLE
    }

    /**
     * Each related product is a plain text row of its name and formatted price. The heading hides
     * when the list is empty.
     */
    private fun showRelated(related: List<ProductResonseModel>) {
        val list = view?.findViewById<LinearLayout>(R.id._relatedList) ?: return
        list.removeAllViews()
        related.forEach { item ->
            list.addView(TextView(requireActivity()).apply { text = item.name + "  " + money(item.price) })
        }
        view?.findViewById<View>(R.id._relatedHeading)?.visibility = if (related.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun changeQuantity(by: Int) {
        quantity = maxOf(1, quantity + by)
        view?.findViewById<TextView>(R.id._quantity)?.text = quantity.toString()
    }

    /**
     * Writes the product, or the chosen variation, into the Room cart: a new row, or a raised
     * quantity when the same product and variation is there already. A variable product needs a
     * variation that the store has; an out-of-stock product or variation is refused.
     */
    private fun addToCart() {
        val variable = arg.getString("_productType") == "variable"
        val variation = chosenVariation
        // A variable product with no matching variation, or whose variations have not loaded yet,
        // cannot be added.
        if (variable && variation == null) {
            Toast.makeText(requireActivity(), R.string.product_choose_variation, Toast.LENGTH_SHORT).show()
            return
        }
        // The variation's stock status wins over the product's.
        if ((variation?.stock_status ?: arg.getString("_stockStatus")) == "outofstock") {
            Toast.makeText(requireActivity(), R.string.outOfStock, Toast.LENGTH_SHORT).show()
            return
        }
        val productId = arg.getString("_productId").orEmpty()
        // E.g. "Color: Red, Size: M". It is empty for a product without variation attributes.
        val chosen = attributes.indices.joinToString(", ") { attributes[it].first + ": " + map[it].orEmpty() }
        // Each field prefers the chosen variation and falls back to the argument. Calling toString
        // on a missing value stores "null", and the rewards field copies the text shown on screen.
        val row = CartTableEntity(
            0, productId, chosen, arg.getString("_productName").orEmpty(), images.firstOrNull().orEmpty(),
            variation?.price ?: arg.getString("_productPrice").orEmpty(),
            variation?.sale_price ?: arg.getString("_productSalePrice").orEmpty(),
            (variation?.stock_quantity ?: arg.getString("_stockQty")).toString(),
            (variation?.manage_stock ?: arg.getString("_manageStock")).toString(), "false",
            variation?.stock_status ?: arg.getString("_stockStatus").orEmpty(),
            (variation?.on_sale ?: arg.getString("_onSale")).toString(), quantity.toString(),
            "", productId,
            view?.findViewById<TextView>(R.id._productRewards)?.text?.toString().orEmpty(),
            arg.getString("_productAmsPrice").orEmpty(), variation?.id?.toString().orEmpty(), "publish", "false",
            arg.getString("_productType").orEmpty(), arg.getString("_amsDiscountPercent").orEmpty(),
            variation?.regular_price ?: arg.getString("_regularPrice").orEmpty(), arg.getString("_rating").orEmpty(),
            chosen
        )
        // !! throws if the database cannot be obtained.
        val dao = AppDataBase.getAppDatabase(requireActivity())!!.roomDao()
        Observable.fromCallable {
            // All cart rows are loaded and matched on productID and variationId, so a simple
            // product matches its own earlier row. E.g. a row with 2 plus a quantity of 3 becomes
            // 5.
            val same = dao.products.firstOrNull { it.productID == row.productID && it.variationId == row.variationId }
            if (same == null) dao.insert(row)
            else dao.update(same.copy(productQuantity = (same.productQuantity.toInt() + quantity).toString()))
            // The count of cart rows, not of items, feeds the badge.
            dao.products.size
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            Toast.makeText(requireActivity(), R.string.product_added_to_cart, Toast.LENGTH_SHORT).show()
            showBadge(it)
        }, { it.printStackTrace() })
    }

    /** Shows the number of cart rows on the toolbar's cart marker, hidden when the cart is empty. */
    private fun refreshBadge() {
        val dao = AppDataBase.getAppDatabase(requireActivity())!!.roomDao()
        // The count runs on an io thread, and the badge is set back on the main thread.
        Observable.fromCallable { dao.products.size }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showBadge(it) }, { it.printStackTrace() })
    }

    private fun showBadge(count: Int) {
        // The result can come after the view is destroyed, hence the null check.
        val marker = view?.findViewById<TextView>(R.id.cartMarker) ?: return
        marker.text = count.toString()
        marker.visibility = if (count == 0) View.GONE else View.VISIBLE
    }

    /** Sends the review form; on the store's answer the form empties and the reviews load again. */
    private fun submitReview() {
        val view = view ?: return
        val name = view.findViewById<EditText>(R.id._reviewName).text.toString().trim()
        val email = view.findViewById<EditText>(R.id._reviewEmail).text.toString().trim()
        val text = view.findViewById<EditText>(R.id._reviewText).text.toString().trim()
        // toInt truncates half stars, e.g. 3.5 sends 3. A 0 means no star was picked.
        val rating = view.findViewById<RatingBar>(R.id._reviewRating).rating.toInt()
        // Email is optional; name, text and a rating are required.
        if (name.isEmpty() || text.isEmpty() || rating == 0) {
            Toast.makeText(requireActivity(), R.string.product_review_incomplete, Toast.LENGTH_SHORT).show()
            return
        }
        // ViewModelProvider(this) returns the same instance the observer in onViewCreated watches,
        // so the answer reaches that observer.
        ViewModelProvider(this)[ReviewSubmitViewModel::class.java].defaultData(arg.getString("_productId").orEmpty(), rating.toString(), name, email, text)
    }
}

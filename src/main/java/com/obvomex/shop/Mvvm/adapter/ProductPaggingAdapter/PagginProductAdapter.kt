/*
 * Binds paged product rows for a RecyclerView. Paging hands each ProductPaggingResonseModel to
 * onBindViewHolder, which passes non-null items to ProductViewHolder.binds. Each row inflates one
 * layout that holds both a grid card and a list row. binds reads the saved pattern, shows one of
 * the two and fills only the matching views: plain names for grid, names ending in 1 for list.
 * Store settings read from NewSharedPreference shape each row: decimal digits, currency position,
 * stock format, badge colours and the selected store's theme flags decide the price text, stock
 * label, discount badge and rating visibility. Nearly every step has its own try/catch, so a
 * missing view or a malformed field skips only that step. A click on the row hands the product to
 * static methods on ProductListScreenFragment.
 */
package com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.loadImageWithCenterCrop
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Paging adapter whose items are compared with Diff. It is built through the injected no-argument
 * constructor. It has a single view type, and onCreateViewHolder inflates the same combined
 * grid/list layout for every position.
 */
class PagginProductAdapter @Inject constructor() :
        PagingDataAdapter<ProductPaggingResonseModel, PagginProductAdapter.ProductViewHolder>(PagginProductAdapter.Diff()) {

    /**
     * A bare holder that keeps only its root view and does no lookups. The adapter's type
     * parameter is ProductViewHolder, so binding and view creation go through that class instead.
     */
    class AppListViewHolder(view: View) :
            RecyclerView.ViewHolder(view)

    /**
     * DiffUtil callbacks for paged products. Rows are matched by product id, so two products with
     * the same name stay separate items when lists are compared. Contents are compared with the
     * model's equals.
     */
    class Diff : DiffUtil.ItemCallback<ProductPaggingResonseModel>() {
        /**
         * DiffUtil asks this first. It calls areContentsTheSame only when this returns true, so a
         * product whose id changed is treated as a removal plus an insertion rather than an
         * update.
         */
        override fun areItemsTheSame(
                oldItem: ProductPaggingResonseModel,
                newItem: ProductPaggingResonseModel
        ) = oldItem.id == newItem.id

        /**
         * For two items with the same id, a false result makes DiffUtil report a change, and the
         * row is bound again through onBindViewHolder with the new model.
         */
        override fun areContentsTheSame(
                oldItem: ProductPaggingResonseModel,
                newItem: ProductPaggingResonseModel
        ) = oldItem == newItem
    }
    /**
     * Holds the RecyclerView's context from the moment the adapter is attached; it is null before
     * that. ProductViewHolder is a nested class, not an inner one, so it cannot reach this field
     * and reads strings and colours through ProductListScreenFragment.appContext instead.
     */
    var context: Context? = null
    /**
     * Called by RecyclerView for each visible position. The work is delegated to the holder, so
     * everything a row shows is decided in binds.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        // getItem can return null for a position whose page has not loaded yet when the Pager uses
        // placeholders. Calling it also tells Paging which position is on screen, and that drives
        // loading of the next pages.
        val product = getItem(position)
        if (product != null) {
            // Logs the full model at error level on every bind, so scrolling a long list writes
            // one entry per row.
            Log.e("DOGS", product.toString())
            // A null item skips binding entirely, so a recycled holder keeps showing whatever its
            // previous product wrote until real data arrives.
            holder.binds(product)
        }
    }

    /**
     * Called once when this adapter is set on a RecyclerView. The context kept here belongs to
     * that RecyclerView, and so to its window.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * Keeps references to every view of both layouts, looked up once when the holder is created.
     * Each lookup is nullable. binds dereferences the views with !!, so a view missing from the
     * layout throws inside the enclosing try and that step is skipped. RecyclerView reuses a
     * holder for other positions, so any visibility, text or alpha that one bind sets stays on
     * screen in the next bind unless that bind writes it again.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * List-pattern product name. Only the list branch of binds writes it.
         */
        var _textProductName1: TextView? = view.findViewById(R.id._textProductName1)
        /**
         * List-pattern image. The list branch loads it, and it fades when the out-of-stock overlay
         * applies.
         */
        var _productImage1: ImageView? = view.findViewById(R.id._productImage1)
        /**
         * Click target for the whole row. binds sets its listener after either pattern has been
         * filled.
         */
        var _linearProductList: LinearLayout? = view.findViewById(R.id._linearProductList)
        /**
         * Container of the list pattern. binds makes it visible only when the saved pattern is not
         * "grid".
         */
        var _linearList: LinearLayout? = view.findViewById(R.id._linearList)
        /**
         * Container of the grid pattern. It is shown only when the saved pattern equals "grid".
         */
        var _relativeGrid: RelativeLayout? = view.findViewById(R.id._relativeGrid)

        /**
         * Grid-pattern image. It is loaded with the product's first medium image.
         */
        var _productImage: ImageView? = view.findViewById(R.id._productImage)

        /**
         * List-pattern price. The grid branch also toggles its visibility when the price is the
         * zero marker.
         */
        var _textPrice1: TextView? = view.findViewById(R.id._textPrice1)
        var _textProductName: TextView? = view.findViewById(R.id._textProductName)
        /**
         * Grid rating bar. It is written by the rating step and the reviews step of the grid
         * branch, and finally by the review-rating check at the end of binds.
         */
        var _ratingBar: RatingBar? = view.findViewById(R.id._ratingBar)
        /**
         * List rating bar, an AppCompat variant. Only the list branch writes it.
         */
        var _ratingBar1: AppCompatRatingBar? = view.findViewById(R.id._ratingBar1)
        /**
         * Filled from the woocommerce_enable_review_rating setting and read at the very end of
         * binds; only "yes" keeps the grid rating bar visible. As a field it is not reset per
         * bind, so when the settings hold no matching entry the value from an earlier bind
         * remains.
         */
        var _ratingDisplay: String = "no"


        /**
         * Grid price text. It shows the chosen price joined with the currency symbol.
         */
        var _textPrice: TextView? = view.findViewById(R.id._textPrice)
        /**
         * Grid struck-through regular price. It is shown only for products on sale with a
         * non-blank regular price.
         */
        var _textDiscountPrice: TextView? = view.findViewById(R.id._textDiscountPrice)
        var _textDiscountPrice1: TextView? = view.findViewById(R.id._textDiscountPrice1)
        /**
         * Grid review count, shown in parentheses, for example "(12)".
         */
        var _textRatingCount: TextView? = view.findViewById(R.id._textRatingCount)
        var _textRatingCount1: TextView? = view.findViewById(R.id._textRatingCount1)

        /**
         * Grid stock card. Both stock cards are shown and hidden together in both branches.
         */
        var _relativeStockBox: CardView? = view.findViewById(R.id._relativeStockBox)
        var _relativeStockBox1: CardView? = view.findViewById(R.id._relativeStockBox1)
        /**
         * Grid stock text. The grid branch writes labels such as in stock, out of stock, back
         * order or "Only N Left" here.
         */
        var _textStockStatus: TextView? = view.findViewById(R.id._textStockStatus)
        var _textStockStatus1: TextView? = view.findViewById(R.id._textStockStatus1)
        /**
         * Grid discount badge container. It is shown only when the store enables discount badges
         * and the product is on sale.
         */
        var saleLabelRelatenew: RelativeLayout? = view.findViewById(R.id.saleLabelRelatenew)
        var saleLabelRelatenew1: RelativeLayout? = view.findViewById(R.id.saleLabelRelatenew1)

        /**
         * Grid badge text that carries a rounded percentage such as "33%".
         */
        var saleLabelnew: TextView? = view.findViewById(R.id.saleLabelnew)
        /**
         * Grid badge text that carries a plain "%" when no percentage can or may be shown. Exactly
         * one of saleLabelnew and offLabelnew is left visible by the badge step.
         */
        var offLabelnew: TextView? = view.findViewById(R.id.offLabelnew)
        /**
         * Badge background image. Its drawable is tinted with the stored badge background colour.
         */
        var image_backgroundnew: ImageView? = view.findViewById(R.id.image_backgroundnew)
        /**
         * Badge border image. Its drawable is tinted with the stored badge text colour.
         */
        var image_backgroundbordernew: ImageView? =
                view.findViewById(R.id.image_backgroundbordernew)
        var saleLabelnew1: TextView? = view.findViewById(R.id.saleLabelnew1)
        var offLabelnew1: TextView? = view.findViewById(R.id.offLabelnew1)
        var image_backgroundnew1: ImageView? = view.findViewById(R.id.image_backgroundnew1)
        var image_backgroundbordernew1: ImageView? =
                view.findViewById(R.id.image_backgroundbordernew1)
        /**
         * Out-of-stock label over the image, shared by both patterns.
         */
        var outofstockS: TextView? = view.findViewById(R.id.outofstockS)
        /**
         * Starts at 0. The out-of-stock overlay steps in binds run only when it equals 1.
         */
        var _showOutOfStock: Int =0
        /**
         * Set from the woocommerce_enable_reviews setting. While it is "yes", the settings loop
         * also looks for the review-rating setting. It is kept across binds like _ratingDisplay.
         */
        var productReviewsOnOff: String = "no"
        /**
         * Assigned a fresh list at the start of every binds call, so it is initialised before any
         * read and never holds the previous bind's entries.
         */
        lateinit var settingResponse: List<SettingResponse>
        /**
         * Fills the row for one product in a fixed order. First it parses the stored store
         * settings for the two review flags. Then it picks grid or list from the saved pattern and
         * fills that pattern's name, image, rating, badge colours, stock label, price, discount
         * price, badge and review visibility. After that it sets the click listener, and last it
         * applies the review-rating flag to the grid rating bar. The listener and the final rating
         * step sit outside the large try, so they still run when a pattern step throws.
         */
        fun binds(productPaggingResponse: ProductPaggingResonseModel) {

            try {
                // Empty fallback. If reading or parsing the saved JSON fails below, the loop sees
                // zero entries, and both review flags keep their current field values.
                settingResponse = ArrayList()
                try {
                    // The settings are stored as one JSON array string under
                    // "responseSettingData". Gson maps each array element to one SettingResponse.
                    val settingData = NewSharedPreference.instance.getString("responseSettingData")
                    val proList = Gson().fromJson<Array<SettingResponse>>(
                        settingData,
                        Array<SettingResponse>::class.java
                    )
                    // Gson returns null for a null or empty string. toList then throws, and the
                    // catch leaves the empty list from above in place.
                    settingResponse = proList.toList()


                }catch (e: Exception)
                {

                }
                // Zero entries skip both loops, so the review flags stay as they were.
                val currencyItemCount = settingResponse.size
                // One pass over the settings. When the current entry is
                // woocommerce_enable_reviews, its value becomes productReviewsOnOff. From then on,
                // every outer iteration rescans the whole list for
                // woocommerce_enable_review_rating. Example: with entries [enable_reviews = "yes",
                // enable_review_rating = "no"], the first iteration sets productReviewsOnOff to
                // "yes", and its inner scan sets _ratingDisplay to "no".
                for (i in 0 until currencyItemCount) {

                    if (settingResponse.get(i).id == "woocommerce_enable_reviews") {
                        productReviewsOnOff = settingResponse.get(i).value.toString()
                    }
                    // This check runs on every outer iteration, so once the flag is "yes" the
                    // inner scan repeats for each remaining entry. The last matching rating entry
                    // in the list wins each time, so repeats do not change the result.
                    if (productReviewsOnOff == "yes") {
                        try {

                            // Shadows the outer count and loop variable. The inner loop has its
                            // own i and does not move the outer iteration.
                            val currencyItemCount = settingResponse.size
                            for (i in 0 until currencyItemCount) {
                                if (settingResponse.get(i).id == "woocommerce_enable_review_rating") {
                                    _ratingDisplay  = settingResponse.get(i).value.toString()
                                }

                            }
                        }catch (e: Exception)
                        {

                        }
                    }
                }
            }catch (e: Exception)
            {

            }

            // Becomes "grid" only when reading the preference throws. Any other value that is
            // returned selects the list pattern in the else branch.
            var _pattern  = "";
            try {
                _pattern =  NewSharedPreference.instance.getString(Constants.patterType);
            }catch (e: Exception){
                _pattern="grid"
            }

            try {
                // The grid layout uses the plain views, the list layout the views suffixed with 1
                if (_pattern == "grid") {
                    // Hiding the list container keeps a recycled holder from showing both patterns
                    // when the pattern changes between binds.
                    _relativeGrid!!.visibility = View.VISIBLE
                    _linearList!!.visibility = View.GONE
                    try {
                        // name.toString() turns a null name into the text "null", and the check
                        // below relies on that. Html.fromHtml strips tags and decodes entities, so
                        // "Caf&eacute;" shows as "Café".
                        var productName =
                            Html.fromHtml(
                                productPaggingResponse.name.toString(),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        // Falls back to title.rendered, decoded the same way. If title is null,
                        // the !! throws, the whole name step is skipped, and the view keeps the
                        // previous product's name.
                        if (productName == "null") {
                            productName =
                                Html.fromHtml(
                                    productPaggingResponse.title!!.rendered,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                        }

                        // Both start as null so that the catch below can fall back to the raw code
                        // when splitting fails.
                        var languageCode: String? = null
                        var replacedCode: String? = null
                        try {
                            // The stored code may carry a region, as in "ar-SA". A null result
                            // makes the !! below throw.
                            languageCode = NewSharedPreference.instance.getString(Constants.languageCode)
                            // Keeps only the part before the first "-": "ar-SA" becomes "ar", and
                            // "en" stays "en".
                            replacedCode = languageCode!!.split("-")[0]
                        } catch (e: Exception) {
                            // Reached when the code is null, so replacedCode is also null and the
                            // direction check below throws.
                            replacedCode = languageCode
                        }
                        try {
                            // Arabic, Persian and Hebrew under the code iw get right-to-left
                            // direction and right gravity. Every other code gets left-to-right and
                            // left gravity. Example: "fa-IR" reduces to "fa" and is laid out right
                            // to left.
                            if (replacedCode!! == "ar" || replacedCode == "fa" || replacedCode == "iw") {
                                _textProductName!!.textDirection = View.TEXT_DIRECTION_ANY_RTL
                                _textProductName!!.gravity = Gravity.RIGHT
                            } else {
                                _textProductName!!.textDirection = View.TEXT_DIRECTION_LTR
                                _textProductName!!.gravity = Gravity.LEFT
                            }
                        } catch (e: Exception) {
                            // A null code only resets the direction to left-to-right. Gravity
                            // keeps whatever the recycled view had.
                            try {
                                _textProductName!!.textDirection = View.TEXT_DIRECTION_LTR
                            } catch (e: Exception) {
                            }
                        }
                        // Set after direction and gravity, and reached even when the direction
                        // steps failed, because their failures are caught locally.
                        _textProductName!!.text = productName
                    } catch (e: Exception) {
                    }

                    try {
                        // Uses the medium size of the first image. A null or empty images list
                        // throws before the loader runs.
                        _productImage!!.loadImageWithCenterCrop(
                                productPaggingResponse.images!![0].medium
                        )
                    } catch (e: Exception) {
                        // The fallback calls the same loader with an empty string, so the image
                        // view is still written for this row.
                        _productImage!!.loadImageWithCenterCrop("")
                    }

                    try {
                        // Applies only when stock_status reads "outofstock" and _showOutOfStock is
                        // 1. Then the label appears and the image drops to 20% opacity.
                        if (productPaggingResponse.stock_status
                                        .toString() == "outofstock"&&_showOutOfStock==1
                        ) {
                            outofstockS!!.visibility = View.VISIBLE

                            _productImage!!.alpha = 0.2f

                        }
                    } catch (e: Exception) {
                    }
                    try {
                        // A blank rating shows both views without setting the bar, so the bar
                        // keeps its last value. Otherwise the string is parsed, so "4.50" gives
                        // 4.5 stars. A null average_rating becomes the text "null", which is not
                        // blank, so toFloat throws and the rest of this step is skipped.
                        if (productPaggingResponse.average_rating.toString().isBlank()) {
                            _ratingBar!!.visibility = View.VISIBLE
                            _textRatingCount!!.visibility = View.VISIBLE
                        } else {
                            _ratingBar!!.visibility = View.VISIBLE
                            _textRatingCount!!.visibility = View.VISIBLE

                            // RatingBar clamps the value to its own star count, so a value above
                            // the maximum shows as full.
                            _ratingBar!!.rating =
                                    productPaggingResponse.average_rating.toString().toFloat()
                            // rating_count!! throws for a null count. That happens outside the
                            // inner try, so the outer catch ends the step after the bar has
                            // already been rated.
                            _textRatingCount!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                            try {
                                // Both branches set the same views and text, so a count of 0 shows
                                // "(0)". A null count compares unequal to 0 and throws at the !!,
                                // and the catch hides only the count.
                                if (productPaggingResponse.rating_count != 0) {
                                    _ratingBar!!.visibility = View.VISIBLE
                                    _textRatingCount!!.visibility = View.VISIBLE
                                    _textRatingCount!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                                } else {
                                    _ratingBar!!.visibility = View.VISIBLE
                                    _textRatingCount!!.visibility = View.VISIBLE
                                    _textRatingCount!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                                }
                            } catch (e: Exception) {
                                // Logs a fixed marker at error level when the count cannot be
                                // written.
                                _textRatingCount!!.visibility = View.GONE
                                Log.e("CRASH", "2")
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // Each colour string from the preferences passes through
                        // Helper.colorcodeverify before Color.parseColor. parseColor accepts forms
                        // such as "#RRGGBB" and throws IllegalArgumentException for anything else.
                        // A throw stops the remaining colours in this block, and the catch leaves
                        // them as they were.
                        saleLabelnew!!.setTextColor(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour)))
                        )
                        offLabelnew!!.setTextColor(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour)))
                        )
                        // The border tint reads the badge text colour key, not the background key,
                        // so the border matches the badge text.
                        image_backgroundbordernew!!.drawable.setTint(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour)))
                        )
                        // setTint changes the drawable held by the view. A null drawable throws at
                        // .setTint and ends this block.
                        image_backgroundnew!!.drawable.setTint(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.discount_Badge_Bg_Colour)))
                        )
                    } catch (e: Exception) {
                    }

                    // Locale.ENGLISH fixes the grouping comma and the decimal point whatever the
                    // device locale is. With 2 digits, 1234.5 formats as "1,234.50".
                    val format: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
                    try {
                        // Minimum and maximum both take the stored digit count, so every price
                        // shows exactly that many decimals. With "3", 12.5 becomes "12.500"; with
                        // "0", 12.5 becomes "12", because NumberFormat rounds half-even.
                        format.minimumFractionDigits =
                            NewSharedPreference.instance.getString(Constants.priceDecimalDigit)!!
                                .toInt()
                        format.maximumFractionDigits =
                            NewSharedPreference.instance.getString(Constants.priceDecimalDigit)!!
                                .toInt()
                    } catch (e: Exception) {
                        // A missing or non-numeric digit setting falls back to two decimals for
                        // every price in this row.
                        format.minimumFractionDigits = 2
                        format.maximumFractionDigits = 2
                    }

                    var price: String = ""
                    try {
                        price = format.format(productPaggingResponse.price?.toString()?.toDouble())
                    } catch (e: Exception) {
                        price = ""
                    }

                    // Default placement when the preference read throws. Any unknown value is also
                    // formatted as "left" further down.
                    var currencyPosition = "left"
                    try {
                        currencyPosition =
                                NewSharedPreference.instance.getString(Constants.currencyPosition)
                    } catch (e: Exception) {
                    }
                    // A failed read gives "OFF", which the reviews step treats like any value
                    // other than "yes".
                    var reviewsOnOff = ""
                    try {
                        reviewsOnOff =
                                NewSharedPreference.instance.getString(Constants.productReviewsOnOff)
                    } catch (e: Exception) {
                        reviewsOnOff = "OFF"
                    }
                    // The stock step tests for "no_amount" and "low_amount". Any other value,
                    // including this default, shows the quantity in front of the in-stock text.
                    var _stockfomatics = "OFF"
                    try {
                        _stockfomatics =
                                NewSharedPreference.instance.getString(Constants.wooCommerceStockFormat)
                    } catch (e: Exception) {
                    }
                    // Threshold for the "low_amount" format. It is kept as a string and parsed
                    // with toInt where it is compared, so a non-numeric value such as this default
                    // throws there.
                    var _notifyStockFormatics = "OFF"
                    try {
                        _notifyStockFormatics =
                            NewSharedPreference.instance.getString(Constants.wooCommerceNotiFyStockFormat)
                    } catch (e: Exception) {
                    }
                    // Formatted like price. It becomes the struck-through comparison price when
                    // the product is on sale.
                    var regularPrice: String = ""
                    try {
                        regularPrice =
                                format.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                    } catch (e: Exception) {
                        regularPrice = ""
                    }

                    // Formatted like price. It is chosen as the shown price only when the product
                    // is on sale and ams_price_to_display is empty.
                    var salePrice: String = ""
                    try {
                        salePrice = format.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                    } catch (e: Exception) {
                        salePrice = ""
                    }
                    // Server-side display price. When it formats, it takes priority over every
                    // other field in both the sale and non-sale cases.
                    var ams_price_to_display: String = ""
                    try {
                        ams_price_to_display =
                                format.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                    } catch (e: Exception) {
                        ams_price_to_display = ""
                    }

                    // Grid stock label. manage_stock picks the branch: only a non-null true enters
                    // the managed branch, where backorder and quantity texts apply. false or null
                    // can only show out of stock. Every text and colour is read through
                    // ProductListScreenFragment.appContext, so a null static context throws, and
                    // the outer catch leaves the label as it was.
                    try {
                        val _stockStatus = productPaggingResponse.stock_status
                        // A nullable Boolean. The == true test below treats null like false.
                        val _manageStock = productPaggingResponse.manage_stock
                        // Logs the flag at error level on every grid bind.
                        Log.e("ManageStorck", _manageStock.toString())
                        if (_manageStock == true) {
                            // The stock box is shown when the store setting is on or not set
                            if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                                || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null
                            ) {
                                // Both cards are shown, although the grid branch writes only
                                // _textStockStatus.
                                _relativeStockBox!!.visibility = View.VISIBLE
                                _relativeStockBox1!!.visibility = View.VISIBLE
                                // backorders "notify" wins over stock status: the label reads the
                                // back-order string in callClr1 whatever the quantity is.
                                if (productPaggingResponse.backorders == "notify") {
                                    try {
                                        // ProductListScreenFragment.appContext is tried first.
                                        // When it is null, the !! throws and
                                        // ProductListScreenFragment.appContext is used instead. If
                                        // both are null, the exception escapes to the outer catch
                                        // and the stock text keeps its previous value.
                                        _textStockStatus!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.back_order)
                                        _textStockStatus!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    } catch (e: Exception) {
                                        _textStockStatus!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.back_order)
                                        _textStockStatus!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    }
                                } else if (productPaggingResponse.backorders == "yes") {
                                    // backorders "yes": both cards are hidden first and come back
                                    // only for "outofstock" or "instock". Any other status leaves
                                    // them hidden.
                                    _relativeStockBox!!.visibility = View.GONE
                                    _relativeStockBox1!!.visibility = View.GONE
                                    // Out of stock, even with backorders allowed, shows the
                                    // out-of-stock string in red.
                                    if (_stockStatus == "outofstock") {
                                        _relativeStockBox!!.visibility = View.VISIBLE
                                        _relativeStockBox1!!.visibility = View.VISIBLE
                                        try {
                                            _textStockStatus!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.red
                                                )
                                            )
                                        } catch (e: Exception) {
                                            _textStockStatus!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.red
                                                )
                                            )
                                        }
                                    } else if (_stockStatus == "instock") {
                                        // In stock with backorders allowed shows the cards, writes
                                        // the plain in-stock text, and then lets the stock format
                                        // below refine it.
                                        _relativeStockBox!!.visibility = View.VISIBLE
                                        _relativeStockBox1!!.visibility = View.VISIBLE
                                        try {
                                            _textStockStatus!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                            // The retry in this catch has its own empty catch, so
                                            // a second failure leaves the text unchanged instead
                                            // of ending the stock step.
                                            try {
                                                _textStockStatus!!.text =
                                                    ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                                _textStockStatus!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            } catch (e: Exception) {
                                            }
                                        }
                                        // The format branches overwrite the plain in-stock text
                                        // written just above. "no_amount" writes it again.
                                        // "low_amount" writes "Only N Left" only when the quantity
                                        // is at or below the threshold, and otherwise keeps the
                                        // in-stock text. Any other format writes the quantity
                                        // before the in-stock string.
                                        if (_stockfomatics == "no_amount") {
                                            try {
                                                _textStockStatus!!.text =
                                                    ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                                _textStockStatus!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                _textStockStatus!!.text =
                                                    ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                                _textStockStatus!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            }
                                        } else if (_stockfomatics == "low_amount") {
                                            // stock_quantity may arrive as a double, so ".0" is
                                            // removed before toInt: 3.0 becomes "3". With the
                                            // threshold "5", 3 <= 5 shows "Only 3 Left". With a
                                            // quantity of 7, the test fails and the in-stock text
                                            // stays. A null quantity or a non-numeric threshold
                                            // throws here, outside any inner try, and ends the
                                            // stock step.
                                            if (productPaggingResponse.stock_quantity!!.toString().replace(".0", "").toInt()
                                                <= _notifyStockFormatics.toInt()
                                            ) {
                                                // The text is built in English around the quantity;
                                                // only the colour comes from resources.
                                                try {
                                                    _textStockStatus!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                        .replace(".0", "") + " Left"
                                                    _textStockStatus!!.setTextColor(
                                                        ContextCompat.getColor(
                                                            ProductListScreenFragment.appContext!!,
                                                            R.color.callClr1
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    _textStockStatus!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                        .replace(".0", "") + " Left"
                                                    _textStockStatus!!.setTextColor(
                                                        ContextCompat.getColor(
                                                            ProductListScreenFragment.appContext!!,
                                                            R.color.callClr1
                                                        )
                                                    )
                                                }
                                            }
                                        } else if (_stockfomatics != "low_amount" && _stockfomatics != "no_amount") {
                                            // Example: a quantity of 12.0 gives "12" followed by a
                                            // space and the in-stock string.
                                            try {
                                                _textStockStatus!!.text = productPaggingResponse.stock_quantity.toString()
                                                    .replace(".0", "") + " " +
                                                        ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                                _textStockStatus!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                _textStockStatus!!.text = productPaggingResponse.stock_quantity.toString()
                                                    .replace(".0", "") + " " +
                                                        ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                                _textStockStatus!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            }
                                        }
                                    }
                                } else if (_stockStatus == "outofstock") {
                                    // backorders is neither "notify" nor "yes", which includes
                                    // null. Only the stock status decides the text, starting with
                                    // red out of stock.
                                    try {
                                        _textStockStatus!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    } catch (e: Exception) {
                                        _textStockStatus!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    }
                                } else if (_stockStatus == "instock") {
                                    // Same in-stock handling as the backorders "yes" case: the
                                    // plain text first, then the format refinements below.
                                    try {
                                        _textStockStatus!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                        _textStockStatus!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    } catch (e: Exception) {
                                        try {
                                            _textStockStatus!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                        }
                                    }
                                    // "no_amount" hides the quantity and shows only the in-stock
                                    // text.
                                    if (_stockfomatics == "no_amount") {
                                        try {
                                            _textStockStatus!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                            _textStockStatus!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        }
                                    } else if (_stockfomatics == "low_amount") {
                                        // The same threshold comparison as the backorders "yes"
                                        // case: "4.0" with the threshold "4" gives "Only 4 Left".
                                        if (productPaggingResponse.stock_quantity!!.toString().replace(".0", "").toInt()
                                            <= _notifyStockFormatics.toInt()
                                        ) {
                                            try {
                                                _textStockStatus!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                    .replace(".0", "") + " Left"
                                                _textStockStatus!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                _textStockStatus!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                    .replace(".0", "") + " Left"
                                                _textStockStatus!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            }
                                        }
                                    } else if (_stockfomatics != "low_amount" && _stockfomatics != "no_amount") {
                                        // Reached for every format except the two named ones. It
                                        // shows the quantity, so a null quantity produces the text
                                        // "null" before the in-stock string.
                                        try {
                                            _textStockStatus!!.text = productPaggingResponse.stock_quantity.toString()
                                                .replace(".0", "") + " " +
                                                    ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                            _textStockStatus!!.text = productPaggingResponse.stock_quantity.toString()
                                                .replace(".0", "") + " " +
                                                    ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // manage_stock is false or null. Both cards are hidden first, so a
                            // recycled holder drops the previous stock label. They return only for
                            // out-of-stock products when the store setting allows it.
                            _relativeStockBox!!.visibility = View.GONE
                            _relativeStockBox1!!.visibility = View.GONE
                            // The setting is read from the selected store's theme. A null anywhere
                            // in the chain makes the comparison with null true, so an unset
                            // setting shows the cards.
                            if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                                || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null
                            ) {
                                _relativeStockBox!!.visibility = View.VISIBLE
                                _relativeStockBox1!!.visibility = View.VISIBLE
                                // Untracked products can only show out of stock. Any other status,
                                // such as in stock, hides both cards below.
                                if (_stockStatus == "outofstock") {
                                    try {
                                        // Paints only the list card red, even in the grid branch.
                                        // Resources.getColor without a theme is the older API
                                        // form, and it resolves the same colour resource.
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockred)
                                        )
                                        _textStockStatus!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    } catch (e: Exception) {
                                        // The retry in this catch repeats the same calls. When the
                                        // first attempt failed on a null context, this one throws
                                        // too, and the stock step ends.
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockred)
                                        )
                                        _textStockStatus!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    }
                                } else {
                                    // Any status other than "outofstock" hides both cards again.
                                    _relativeStockBox!!.visibility = View.GONE
                                    _relativeStockBox1!!.visibility = View.GONE
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // on_sale is compared as text, so a Boolean true or the string "true" both
                        // match. While on sale, the first non-empty value among
                        // ams_price_to_display, salePrice and regularPrice becomes the price.
                        // Example with 2 digits: ams null, sale_price "8" and regular_price "10"
                        // give the price "8.00", and further down a struck "10.00".
                        if (productPaggingResponse.on_sale.toString() == "true") {
                            // A non-empty display price always wins. Only the literal "0.0" is
                            // rewritten, and the zero marker later hides the price text.
                            if (ams_price_to_display.isNotEmpty()) {
                                if (ams_price_to_display != "0.0") {
                                    price = ams_price_to_display
                                } else {
                                    price = "0.0"
                                }
                            } else if (salePrice.isNotEmpty()) {
                                // Reached only when the display price did not format. A formatted
                                // sale price replaces the plain price.
                                if (salePrice != "0.0") {
                                    price = salePrice
                                } else {
                                    price = "0.0"
                                }
                            } else if (regularPrice.isNotEmpty()) {
                                // Neither the display price nor the sale price formatted, so the
                                // regular price is shown as the current price.
                                if (regularPrice != "0.0") {
                                    price = regularPrice
                                } else {
                                    price = "0.0"
                                }
                            } else if (price.isEmpty() || price == "0.0") {
                                // No usable field: the formatted plain price stays, or the zero
                                // marker is used if it was empty.
                                price = "0.0"
                            }
                        } else {
                            // Not on sale: the four values are formatted again from the model with
                            // the same format, giving the same strings as above. Then a non-empty
                            // display price replaces the plain price. Sale and regular prices are
                            // never the main price in this case.
                            try {
                                price = format.format(productPaggingResponse.price?.toString()?.toDouble())
                            } catch (e: Exception) {
                                price = ""
                            }
                            try {
                                regularPrice =
                                        format.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                            } catch (e: Exception) {
                                regularPrice = ""
                            }
                            try {
                                salePrice = format.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                            } catch (e: Exception) {
                            }
                            try {
                                // A null or non-numeric display price leaves "", so the plain
                                // price is kept.
                                ams_price_to_display =
                                        format.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                            } catch (e: Exception) {
                                ams_price_to_display = ""
                            }
                            // Example: not on sale, price "12" and ams_price_to_display "11.5"
                            // with 2 digits show "11.50".
                            if (ams_price_to_display.isNotEmpty()) {
                                if (ams_price_to_display != "0.0") {
                                    price = ams_price_to_display
                                } else {
                                    price = "0.0"
                                }
                            } else if (price.isEmpty() || price == "0.0") {
                                price = "0.0"
                            }
                        }
                    } catch (e: Exception) {
                        // Any throw while choosing turns the price into the zero marker, which
                        // hides the price views further down.
                        price = "0.0"
                    }

                    // Exactly one price part and at most one discount part get filled, matching
                    // currencyPosition. All four are concatenated later, so the empty ones add
                    // nothing.
                    var _priceLeft = ""
                    var _priceRight = ""
                    var _priceRightSpace = ""
                    var _priceLeftSpace = ""
                    var _discountLeft = ""
                    var _discountRight = ""
                    var _discountRightSpace = ""
                    var _discountLeftSpace = ""
                    try {
                        // With an example symbol "$" and price "8.00": left gives "$8.00", right
                        // gives "8.00$", right_space gives "8.00 $" and left_space gives "$ 8.00".
                        // The struck regular price is built the same way, but only when
                        // regularPrice is not blank.
                        if (currencyPosition == "left") {
                            _priceLeft = Constants.currencySymbol + price
                            // A blank regularPrice leaves every discount part empty, and the
                            // discount step then hides the struck view.
                            if (!regularPrice.isBlank()) {
                                _discountLeft = Constants.currencySymbol + regularPrice
                            }
                        } else if (currencyPosition == "right") {
                            _priceRight = price + Constants.currencySymbol
                            if (!regularPrice.isBlank()) {
                                _discountRight = regularPrice + Constants.currencySymbol
                            }
                        } else if (currencyPosition == "right_space") {
                            _priceRightSpace = price + " " + Constants.currencySymbol
                            if (!regularPrice.isBlank()) {
                                _discountRightSpace = regularPrice + " " + Constants.currencySymbol
                            }
                        } else if (currencyPosition == "left_space") {
                            _priceLeftSpace = Constants.currencySymbol + " " + price
                            if (!regularPrice.isBlank()) {
                                _discountLeftSpace = Constants.currencySymbol + " " + regularPrice
                            }
                        } else {
                            // Unknown positions fall back to the left format, so a stored value in
                            // another case or spelling still shows a price.
                            _priceLeft = Constants.currencySymbol + price
                            if (!regularPrice.isBlank()) {
                                _discountLeft = Constants.currencySymbol + regularPrice
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // The zero marker hides both the grid and the list price views. INVISIBLE
                        // keeps their space in the layout. Any other price makes both visible.
                        if (price == "0.0") {
                            _textPrice!!.visibility = View.INVISIBLE
                            _textPrice1!!.visibility = View.INVISIBLE
                        } else {
                            _textPrice!!.visibility = View.VISIBLE
                            _textPrice1!!.visibility = View.VISIBLE
                        }
                        try {
                            // This log line parses ams_price_to_display. When that field is null
                            // or not numeric it throws, and the catch shows the composed price
                            // without the empty-field check below.
                            Log.e("string", productPaggingResponse.ams_price_to_display.toString().toDouble().toString())
                            // When all three raw price fields are null or empty, the grid price
                            // view is removed from the layout. Otherwise it shows the composed
                            // text, even if that text carries the zero marker.
                            if ((productPaggingResponse.price == "" || productPaggingResponse.price == null)
                                && (productPaggingResponse.regular_price == "" || productPaggingResponse.regular_price == null)
                                && (productPaggingResponse.sale_price == "" || productPaggingResponse.sale_price == null)
                            ) {
                                _textPrice!!.visibility = View.GONE
                            } else {
                                _textPrice!!.visibility = View.VISIBLE
                                _textPrice!!.text = _priceLeft + _priceRight + _priceRightSpace + _priceLeftSpace
                            }
                        } catch (e: Exception) {
                            // The fallback always shows the price view, so a product without a
                            // parsable display price never takes the GONE path.
                            _textPrice!!.visibility = View.VISIBLE
                            _textPrice!!.text = _priceLeft + _priceRight + _priceRightSpace + _priceLeftSpace
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // On sale: the struck view shows the regular price with the currency
                        // symbol placed the same way as the main price.
                        if (productPaggingResponse.on_sale.toString() == "true") {
                            _textDiscountPrice!!.visibility = View.VISIBLE
                            _textDiscountPrice!!.text =
                                _discountLeft + _discountRight + _discountRightSpace + _discountLeftSpace
                            // The strike flag is ORed into the view's current paint flags and
                            // never cleared here. Rows that are not on sale hide the view instead.
                            _textDiscountPrice!!.paintFlags =
                                _textDiscountPrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            // A blank regularPrice leaves the composed text empty, so the view is
                            // hidden even for a product on sale.
                            if (_textDiscountPrice!!.text.toString() == "") {
                                _textDiscountPrice!!.visibility = View.GONE
                            }
                        } else {
                            // Not on sale removes the struck view from the layout.
                            _textDiscountPrice!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // The chain throws when the selected store or any settings level is null,
                        // and the catch hides the badge.
                        val enableDiscountBadge =
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
                        // A flag that exists but is not 1 leaves the badge with the visibility it
                        // had from the previous bind.
                        if (enableDiscountBadge == 1) {
                            if (productPaggingResponse.on_sale.toString() == "true") {
                                saleLabelRelatenew!!.visibility = View.VISIBLE
                            } else {
                                saleLabelRelatenew!!.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        saleLabelRelatenew!!.visibility = View.GONE
                    }

                    try {
                        // Any type other than "simple", including a null type that reads as
                        // "null", shows only the plain "%" label.
                        if (productPaggingResponse.type.toString() != "simple") {
                            offLabelnew!!.text = "%"
                            offLabelnew!!.visibility = View.VISIBLE
                            saleLabelnew!!.visibility = View.GONE
                        } else {
                            val showDiscountPercentage =
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                            // Simple products show a number only when
                            // show_discount_percentage_bool is exactly 1. Any other value gives
                            // the plain label.
                            if (showDiscountPercentage != 1) {
                                offLabelnew!!.text = "%"
                                offLabelnew!!.visibility = View.VISIBLE
                                saleLabelnew!!.visibility = View.GONE
                            } else {
                                try {
                                    // A null percentage passes this check as "null" but fails at
                                    // the !! below, and the catch falls back to the plain label.
                                    // Example: 33.4 formats with "%.0f" to "33", parses back to
                                    // 33.0 and shows "33%". 0.4 rounds to 0 and shows the plain
                                    // label.
                                    if (productPaggingResponse.ams_product_discount_percentage.toString().isNotEmpty()) {
                                        val discountPercentage =
                                            productPaggingResponse.ams_product_discount_percentage!!.toString().toDouble()
                                        val roundedPercentage = String.format(Locale.ENGLISH, "%.0f", discountPercentage).toDouble()
                                        // A rounded zero would read "0%", so the plain label is
                                        // used instead.
                                        if (roundedPercentage == 0.0) {
                                            offLabelnew!!.text = "%"
                                            offLabelnew!!.visibility = View.VISIBLE
                                            saleLabelnew!!.visibility = View.GONE
                                        } else {
                                            saleLabelnew!!.visibility = View.VISIBLE
                                            // Removing ".0" turns 33.0 into "33", and 100.0 into
                                            // "100".
                                            saleLabelnew!!.text =
                                                roundedPercentage.toString().replace(".0", "") + "%"
                                            offLabelnew!!.visibility = View.GONE
                                        }
                                    } else {
                                        // An empty percentage string shows the plain label.
                                        offLabelnew!!.text = "%"
                                        offLabelnew!!.visibility = View.VISIBLE
                                        saleLabelnew!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                    offLabelnew!!.text = "%"
                                    offLabelnew!!.visibility = View.VISIBLE
                                    saleLabelnew!!.visibility = View.GONE
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // The reviews flag saved under Constants.productReviewsOnOff decides the
                        // grid rating. "yes" shows the bar and, for a non-zero count, the count
                        // text. Any other value, or a failed read, makes both invisible.
                        if (reviewsOnOff == "yes") {
                            _ratingBar!!.visibility = View.VISIBLE
                            try {
                                // A null count is not equal to 0, so the !! throws and the catch
                                // hides only the count. A count of 0 leaves the count view as the
                                // rating step set it.
                                if (productPaggingResponse.rating_count != 0) {
                                    _ratingBar!!.visibility = View.VISIBLE
                                    _textRatingCount!!.visibility = View.VISIBLE
                                    _textRatingCount!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                                }
                            } catch (e: Exception) {
                                _textRatingCount!!.visibility = View.GONE
                            }
                        } else {
                            // INVISIBLE keeps the space of the rating row, so cards with and
                            // without reviews keep the same height.
                            _ratingBar!!.visibility = View.INVISIBLE
                            _textRatingCount!!.visibility = View.INVISIBLE
                        }
                    } catch (e: Exception) {
                        // Reached when a view is missing. The fallback dereferences the same views
                        // and would throw again into the large outer catch.
                        _ratingBar!!.visibility = View.INVISIBLE
                        _textRatingCount!!.visibility = View.INVISIBLE
                    }
                } else {
                    // List pattern: the same steps as the grid branch, written into the views
                    // ending in 1. The stock step also colours the list card's background green or
                    // red, and failures there are logged.
                    _relativeGrid!!.visibility = View.GONE
                    _linearList!!.visibility = View.VISIBLE
                    // The same name rule as the grid branch: the HTML-decoded name, or
                    // title.rendered when the name reads "null".
                    try {
                        var productName =
                            Html.fromHtml(
                                productPaggingResponse.name.toString(),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        if (productName == "null") {
                            productName =
                                Html.fromHtml(
                                    productPaggingResponse.title!!.rendered,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                        }

                        var languageCode: String? = null
                        var replacedCode: String? = null
                        try {
                            languageCode = NewSharedPreference.instance.getString(Constants.languageCode)
                            // The same primary-subtag split as the grid branch, read again for
                            // this row.
                            replacedCode = languageCode!!.split("-")[0]
                        } catch (e: Exception) {
                            replacedCode = languageCode
                        }
                        try {
                            // The same right-to-left rule for "ar", "fa" and "iw", applied to the
                            // list name view.
                            if (replacedCode!! == "ar" || replacedCode == "fa" || replacedCode == "iw") {
                                _textProductName1!!.textDirection = View.TEXT_DIRECTION_ANY_RTL
                                _textProductName1!!.gravity = Gravity.RIGHT
                            } else {
                                _textProductName1!!.textDirection = View.TEXT_DIRECTION_LTR
                                _textProductName1!!.gravity = Gravity.LEFT
                            }
                        } catch (e: Exception) {
                            try {
                                _textProductName1!!.textDirection = View.TEXT_DIRECTION_LTR
                            } catch (e: Exception) {
                            }
                        }
                        // Reached after both direction attempts, so the name is written even when
                        // the language code is missing.
                        _textProductName1!!.text = productName
                    } catch (e: Exception) {
                    }

                    try {
                        // List image with the same first-image rule and the same empty-string
                        // fallback.
                        _productImage1!!.loadImageWithCenterCrop(
                                productPaggingResponse.images!![0].medium
                        )
                    } catch (e: Exception) {
                        _productImage1!!.loadImageWithCenterCrop("")
                    }

                    try {
                        // The same out-of-stock overlay test. It fades the list image instead of
                        // the grid image.
                        if (productPaggingResponse.stock_status
                                        .toString() == "outofstock"&&_showOutOfStock==1
                        ) {
                            outofstockS!!.visibility = View.VISIBLE

                            // 0.2 alpha leaves the picture faintly visible behind the shared
                            // out-of-stock label.
                            _productImage1!!.alpha = 0.2f

                        }
                    } catch (e: Exception) {
                    }
                    try {
                        // The same rule as the grid rating: a blank rating shows the views without
                        // touching the bar, and a "null" rating throws at toFloat.
                        if (productPaggingResponse.average_rating.toString().isBlank()) {
                            _ratingBar1!!.visibility = View.VISIBLE
                            _textRatingCount1!!.visibility = View.VISIBLE
                        } else {
                            _ratingBar1!!.visibility = View.VISIBLE
                            _textRatingCount1!!.visibility = View.VISIBLE

                            // Parses the same string as the grid branch, so "3.75" shows 3.75
                            // stars if the bar's step size allows it.
                            _ratingBar1!!.rating =
                                    productPaggingResponse.average_rating.toString().toFloat()
                            _ratingBar1!!.rating =
                                    productPaggingResponse.average_rating.toString().toFloat()
                            try {
                                // Both branches show the count in parentheses. A null count throws
                                // at the !! and hides only the count.
                                if (productPaggingResponse.rating_count != 0) {
                                    _textRatingCount1!!.visibility = View.VISIBLE
                                    _ratingBar1!!.visibility = View.VISIBLE
                                    _textRatingCount1!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                                } else {
                                    _textRatingCount1!!.visibility = View.VISIBLE
                                    _ratingBar1!!.visibility = View.VISIBLE
                                    _textRatingCount1!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                                }
                            } catch (e: Exception) {
                                _textRatingCount1!!.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // List badge colours from the same three preference keys. A parse failure
                        // stops the remaining tints.
                        saleLabelnew1!!.setTextColor(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour)))
                        )
                        offLabelnew1!!.setTextColor(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour)))
                        )
                        // As in the grid branch, the border is tinted with the text colour key.
                        image_backgroundbordernew1!!.drawable.setTint(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour)))
                        )
                        image_backgroundnew1!!.drawable.setTint(
                            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.discount_Badge_Bg_Colour)))
                        )
                    } catch (e: Exception) {
                    }

                    // A separate format built the same way, with the stored digit count or 2, so
                    // both patterns print prices alike.
                    val format: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
                    try {
                        // Example with "1": 9.99 becomes "10.0", because rounding to one decimal
                        // is half-even. Note that this string equals the zero marker's form only
                        // for an actual zero.
                        format.minimumFractionDigits =
                            NewSharedPreference.instance.getString(Constants.priceDecimalDigit)!!
                                .toInt()
                        format.maximumFractionDigits =
                            NewSharedPreference.instance.getString(Constants.priceDecimalDigit)!!
                                .toInt()
                    } catch (e: Exception) {
                        format.minimumFractionDigits = 2
                        format.maximumFractionDigits = 2
                    }

                    var price: String = ""
                    try {
                        // Null or non-numeric prices become "" through the same format exception
                        // path as in the grid branch.
                        price = format.format(productPaggingResponse.price?.toString()?.toDouble())
                    } catch (e: Exception) {
                        price = ""
                    }

                    var currencyPosition = "left"
                    try {
                        // The same currency placement setting, read again for the list pattern.
                        currencyPosition =
                                NewSharedPreference.instance.getString(Constants.currencyPosition)
                    } catch (e: Exception) {
                    }
                    var reviewsOnOff = ""
                    try {
                        reviewsOnOff =
                                NewSharedPreference.instance.getString(Constants.productReviewsOnOff)
                    } catch (e: Exception) {
                        reviewsOnOff = "OFF"
                    }
                    // The same stock format default. Any value other than the two named formats
                    // shows the quantity with the in-stock text.
                    var _stockfomatics = "OFF"
                    try {
                        _stockfomatics =
                                NewSharedPreference.instance.getString(Constants.wooCommerceStockFormat)
                    } catch (e: Exception) {
                    }
                    // The same threshold default, which fails toInt if the "low_amount" comparison
                    // reaches it.
                    var _notifyStockFormatics = "OFF"
                    try {
                        _notifyStockFormatics =
                            NewSharedPreference.instance.getString(Constants.wooCommerceNotiFyStockFormat)
                    } catch (e: Exception) {
                    }
                    // The regular price for the struck list text, formatted like the others.
                    var regularPrice: String = ""
                    try {
                        regularPrice =
                                format.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                    } catch (e: Exception) {
                        regularPrice = ""
                    }

                    var salePrice: String = ""
                    try {
                        salePrice = format.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                    } catch (e: Exception) {
                        salePrice = ""
                    }
                    var ams_price_to_display: String = ""
                    try {
                        ams_price_to_display =
                                format.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                    } catch (e: Exception) {
                        ams_price_to_display = ""
                    }

                    // The list stock step tests manage_stock the other way round: the untracked
                    // case comes first. It writes _textStockStatus1 and sets _relativeStockBox1's
                    // background: stockred for out of stock, stockgreen for back order and in
                    // stock.
                    try {
                        val _stockStatus = productPaggingResponse.stock_status
                        val _manageStock = productPaggingResponse.manage_stock
                        Log.e("ManageStorck", _manageStock.toString())
                        // false or null: hide both cards, then show them again only for
                        // out-of-stock products when the store setting is 1 or unset.
                        if (_manageStock != true) {
                            _relativeStockBox!!.visibility = View.GONE
                            _relativeStockBox1!!.visibility = View.GONE
                            // The stock box is shown when the store setting is on or not set
                            if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                                || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null
                            ) {
                                // The setting 1, or any null in the settings chain, shows the
                                // cards before the status check.
                                _relativeStockBox!!.visibility = View.VISIBLE
                                _relativeStockBox1!!.visibility = View.VISIBLE
                                // Only "outofstock" keeps the cards, with a red background and red
                                // text. Every other status hides them again.
                                if (_stockStatus == "outofstock") {
                                    try {
                                        // The background is set before the text, so a missing text
                                        // view still leaves the card red.
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockred)
                                        )
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    } catch (e: Exception) {
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockred)
                                        )
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    }
                                } else {
                                    // In-stock untracked products show no stock card in the list
                                    // pattern.
                                    _relativeStockBox!!.visibility = View.GONE
                                    _relativeStockBox1!!.visibility = View.GONE
                                }
                            }
                        } else if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                            || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null
                        ) {
                            // Tracked stock with the store setting 1 or unset. With the setting 0,
                            // none of the branches below run, and the cards keep the state they
                            // had from the previous bind.
                            _relativeStockBox!!.visibility = View.VISIBLE
                            _relativeStockBox1!!.visibility = View.VISIBLE
                            // Back order: green card, back-order text in callClr1, whatever the
                            // quantity.
                            if (productPaggingResponse.backorders == "notify") {
                                try {
                                    // Uses Resources.getColor without a theme, the same resource
                                    // lookup as the grid branch.
                                    _relativeStockBox1!!.setBackgroundColor(
                                        ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                    )
                                    _textStockStatus1!!.text =
                                        ProductListScreenFragment.appContext!!.getString(R.string.back_order)
                                    _textStockStatus1!!.setTextColor(
                                        ContextCompat.getColor(
                                            ProductListScreenFragment.appContext!!,
                                            R.color.callClr1
                                        )
                                    )
                                } catch (e: Exception) {
                                    _relativeStockBox1!!.setBackgroundColor(
                                        ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                    )
                                    _textStockStatus1!!.text =
                                        ProductListScreenFragment.appContext!!.getString(R.string.back_order)
                                    _textStockStatus1!!.setTextColor(
                                        ContextCompat.getColor(
                                            ProductListScreenFragment.appContext!!,
                                            R.color.callClr1
                                        )
                                    )
                                }
                            } else if (productPaggingResponse.backorders == "yes") {
                                // backorders "yes": the cards are hidden first and shown again
                                // only for "outofstock" or "instock".
                                _relativeStockBox!!.visibility = View.GONE
                                _relativeStockBox1!!.visibility = View.GONE
                                // Out of stock with backorders allowed gets a red card and red
                                // text.
                                if (_stockStatus == "outofstock") {
                                    _relativeStockBox!!.visibility = View.VISIBLE
                                    _relativeStockBox1!!.visibility = View.VISIBLE
                                    try {
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockred)
                                        )
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    } catch (e: Exception) {
                                        // This retry sets only the text and its colour, not the
                                        // background.
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.red
                                            )
                                        )
                                    }
                                } else if (_stockStatus == "instock") {
                                    // In stock with backorders allowed: green card and in-stock
                                    // text, then refined by the stock format.
                                    _relativeStockBox!!.visibility = View.VISIBLE
                                    _relativeStockBox1!!.visibility = View.VISIBLE
                                    try {
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                        )
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    } catch (e: Exception) {
                                        // The nested retry swallows a second failure, so the
                                        // format branches below still run.
                                        try {
                                            _textStockStatus1!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus1!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                        }
                                    }
                                    // "no_amount" keeps the plain in-stock text.
                                    if (_stockfomatics == "no_amount") {
                                        try {
                                            _textStockStatus1!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus1!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                            _textStockStatus1!!.text =
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus1!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        }
                                    } else if (_stockfomatics == "low_amount") {
                                        // Example: quantity "2.0" with the threshold "3" gives
                                        // "Only 2 Left". Quantity 9 with the same threshold keeps
                                        // the in-stock text. A null quantity or a non-numeric
                                        // threshold throws, and the failure is logged below.
                                        if (productPaggingResponse.stock_quantity!!.toString().replace(".0", "").toInt()
                                            <= _notifyStockFormatics.toInt()
                                        ) {
                                            try {
                                                // The "Only … Left" text is assembled in English
                                                // around the quantity.
                                                _textStockStatus1!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                    .replace(".0", "") + " Left"
                                                _textStockStatus1!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                _textStockStatus1!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                    .replace(".0", "") + " Left"
                                                _textStockStatus1!!.setTextColor(
                                                    ContextCompat.getColor(
                                                        ProductListScreenFragment.appContext!!,
                                                        R.color.callClr1
                                                    )
                                                )
                                            }
                                        }
                                    } else if (_stockfomatics != "low_amount" && _stockfomatics != "no_amount") {
                                        try {
                                            // Any other format, for example quantity 15.0, gives
                                            // "15" plus a space and the in-stock string.
                                            _textStockStatus1!!.text = productPaggingResponse.stock_quantity.toString()
                                                .replace(".0", "") + " " +
                                                    ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus1!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                            _textStockStatus1!!.text = productPaggingResponse.stock_quantity.toString()
                                                .replace(".0", "") + " " +
                                                    ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                            _textStockStatus1!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        }
                                    }
                                }
                            } else if (_stockStatus == "outofstock") {
                                // backorders is neither "notify" nor "yes": out of stock gets a
                                // red card and red text.
                                try {
                                    _relativeStockBox1!!.setBackgroundColor(
                                        ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockred)
                                    )
                                    _textStockStatus1!!.text =
                                        ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                    _textStockStatus1!!.setTextColor(
                                        ContextCompat.getColor(
                                            ProductListScreenFragment.appContext!!,
                                            R.color.red
                                        )
                                    )
                                } catch (e: Exception) {
                                    _relativeStockBox1!!.setBackgroundColor(
                                        ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockred)
                                    )
                                    _textStockStatus1!!.text =
                                        ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                    _textStockStatus1!!.setTextColor(
                                        ContextCompat.getColor(
                                            ProductListScreenFragment.appContext!!,
                                            R.color.red
                                        )
                                    )
                                }
                            } else if (_stockStatus == "instock") {
                                try {
                                    // In stock: green card and in-stock text. The retry in the
                                    // catch repeats this and ignores a second failure.
                                    _relativeStockBox1!!.setBackgroundColor(
                                        ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                    )
                                    _textStockStatus1!!.text =
                                        ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                    _textStockStatus1!!.setTextColor(
                                        ContextCompat.getColor(
                                            ProductListScreenFragment.appContext!!,
                                            R.color.callClr1
                                        )
                                    )
                                } catch (e: Exception) {
                                    // The nested retry has an empty catch, so the format
                                    // refinements below still run.
                                    try {
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                        )
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    } catch (e: Exception) {
                                    }
                                }
                                // "no_amount" repeats the green card and the plain in-stock text.
                                if (_stockfomatics == "no_amount") {
                                    try {
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                        )
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    } catch (e: Exception) {
                                        _relativeStockBox1!!.setBackgroundColor(
                                            ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                        )
                                        _textStockStatus1!!.text =
                                            ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    }
                                } else if (_stockfomatics == "low_amount") {
                                    // The same low-stock comparison as above. The green background
                                    // is set again only when the threshold test passes.
                                    if (productPaggingResponse.stock_quantity!!.toString().replace(".0", "").toInt()
                                        <= _notifyStockFormatics.toInt()
                                    ) {
                                        try {
                                            _relativeStockBox1!!.setBackgroundColor(
                                                ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                            )
                                            _textStockStatus1!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                .replace(".0", "") + " Left"
                                            _textStockStatus1!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        } catch (e: Exception) {
                                            _relativeStockBox1!!.setBackgroundColor(
                                                ProductListScreenFragment.appContext!!.resources.getColor(R.color.stockgreen)
                                            )
                                            _textStockStatus1!!.text = "Only " + productPaggingResponse.stock_quantity.toString()
                                                .replace(".0", "") + " Left"
                                            _textStockStatus1!!.setTextColor(
                                                ContextCompat.getColor(
                                                    ProductListScreenFragment.appContext!!,
                                                    R.color.callClr1
                                                )
                                            )
                                        }
                                    }
                                } else if (_stockfomatics != "low_amount" && _stockfomatics != "no_amount") {
                                    try {
                                        // The remaining formats show the quantity before the
                                        // in-stock string. The card keeps the green background set
                                        // just above.
                                        _textStockStatus1!!.text = productPaggingResponse.stock_quantity.toString()
                                            .replace(".0", "") + " " +
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    } catch (e: Exception) {
                                        _textStockStatus1!!.text = productPaggingResponse.stock_quantity.toString()
                                            .replace(".0", "") + " " +
                                                ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                        _textStockStatus1!!.setTextColor(
                                            ContextCompat.getColor(
                                                ProductListScreenFragment.appContext!!,
                                                R.color.callClr1
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // List stock failures are logged with the exception text at error level.
                        // The grid branch swallows the same failures silently.
                        Log.e("crashissue", e.toString())
                    }

                    try {
                        // The same price choice as the grid branch: on sale prefers the display
                        // price, then the sale price, then the regular price. The "0.0" zero
                        // marker hides the price.
                        if (productPaggingResponse.on_sale.toString() == "true") {
                            if (ams_price_to_display.isNotEmpty()) {
                                if (ams_price_to_display != "0.0") {
                                    price = ams_price_to_display
                                } else {
                                    price = "0.0"
                                }
                            } else if (salePrice.isNotEmpty()) {
                                if (salePrice != "0.0") {
                                    price = salePrice
                                } else {
                                    price = "0.0"
                                }
                            } else if (regularPrice.isNotEmpty()) {
                                if (regularPrice != "0.0") {
                                    price = regularPrice
                                } else {
                                    price = "0.0"
                                }
                            } else if (price.isEmpty() || price == "0.0") {
                                price = "0.0"
                            }
                        } else {
                            // Not on sale: the values are formatted again, and the display price,
                            // when present, replaces the plain price.
                            try {
                                price = format.format(productPaggingResponse.price?.toString()?.toDouble())
                            } catch (e: Exception) {
                                price = ""
                            }
                            try {
                                regularPrice =
                                        format.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                            } catch (e: Exception) {
                                regularPrice = ""
                            }
                            try {
                                salePrice = format.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                            } catch (e: Exception) {
                            }
                            try {
                                ams_price_to_display =
                                        format.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                            } catch (e: Exception) {
                                ams_price_to_display = ""
                            }
                            // Example: not on sale, price "20" with no display price gives
                            // "20.00". With neither field present, the price becomes the zero
                            // marker.
                            if (ams_price_to_display.isNotEmpty()) {
                                if (ams_price_to_display != "0.0") {
                                    price = ams_price_to_display
                                } else {
                                    price = "0.0"
                                }
                            } else if (price.isEmpty() || price == "0.0") {
                                price = "0.0"
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while choosing becomes the zero marker and hides the list
                        // price.
                        price = "0.0"
                    }

                    var _priceLeft = ""
                    var _priceRight = ""
                    var _priceRightSpace = ""
                    var _priceLeftSpace = ""
                    var _discountLeft = ""
                    var _discountRight = ""
                    var _discountRightSpace = ""
                    var _discountLeftSpace = ""
                    // The same currency placement as the grid branch. Unknown positions fall back
                    // to the symbol on the left.
                    try {
                        if (currencyPosition == "left") {
                            // Example: with the symbol "$" and the price "20.00", the left
                            // position gives "$20.00".
                            _priceLeft = Constants.currencySymbol + price
                            if (!regularPrice.isBlank()) {
                                _discountLeft = Constants.currencySymbol + regularPrice
                            }
                        } else if (currencyPosition == "right") {
                            _priceRight = price + Constants.currencySymbol
                            if (!regularPrice.isBlank()) {
                                _discountRight = regularPrice + Constants.currencySymbol
                            }
                        } else if (currencyPosition == "right_space") {
                            _priceRightSpace = price + " " + Constants.currencySymbol
                            if (!regularPrice.isBlank()) {
                                _discountRightSpace = regularPrice + " " + Constants.currencySymbol
                            }
                        } else if (currencyPosition == "left_space") {
                            _priceLeftSpace = Constants.currencySymbol + " " + price
                            if (!regularPrice.isBlank()) {
                                _discountLeftSpace = Constants.currencySymbol + " " + regularPrice
                            }
                        } else {
                            _priceLeft = Constants.currencySymbol + price
                            if (!regularPrice.isBlank()) {
                                _discountLeft = Constants.currencySymbol + regularPrice
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // Only the list price view is toggled here. The grid price view keeps
                        // whatever state it last had.
                        if (price == "0.0") {
                            _textPrice1!!.visibility = View.INVISIBLE
                            _textPrice1!!.visibility = View.INVISIBLE
                        } else {
                            _textPrice1!!.visibility = View.VISIBLE
                            _textPrice1!!.visibility = View.VISIBLE
                        }
                        try {
                            // As in the grid branch, a display price that is null or not numeric
                            // throws here and sends control to the catch, which shows the price.
                            Log.e("string", productPaggingResponse.ams_price_to_display.toString().toDouble().toString())
                            // All three raw price fields empty or null remove the list price from
                            // the layout.
                            if ((productPaggingResponse.price == "" || productPaggingResponse.price == null)
                                && (productPaggingResponse.regular_price == "" || productPaggingResponse.regular_price == null)
                                && (productPaggingResponse.sale_price == "" || productPaggingResponse.sale_price == null)
                            ) {
                                _textPrice1!!.visibility = View.GONE
                            } else {
                                _textPrice1!!.visibility = View.VISIBLE
                                _textPrice1!!.text = _priceLeft + _priceRight + _priceRightSpace + _priceLeftSpace
                            }
                        } catch (e: Exception) {
                            // The fallback always shows the composed list price, even when it is
                            // the zero marker text.
                            _textPrice1!!.visibility = View.VISIBLE
                            _textPrice1!!.text = _priceLeft + _priceRight + _priceRightSpace + _priceLeftSpace
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // Products on sale show the struck list regular price, placed like the
                        // main price.
                        if (productPaggingResponse.on_sale.toString() == "true") {
                            _textDiscountPrice1!!.visibility = View.VISIBLE
                            _textDiscountPrice1!!.text =
                                _discountLeft + _discountRight + _discountRightSpace + _discountLeftSpace
                            _textDiscountPrice1!!.paintFlags =
                                _textDiscountPrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            // A blank regularPrice leaves the text empty, so the struck list view
                            // is hidden.
                            if (_textDiscountPrice1!!.text.toString() == "") {
                                _textDiscountPrice1!!.visibility = View.GONE
                            }
                        } else {
                            // Products not on sale hide the struck list view.
                            _textDiscountPrice1!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // The same store flag as the grid badge. A null in the chain hides the
                        // list badge, and a value other than 1 leaves it unchanged.
                        val enableDiscountBadge =
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
                        if (enableDiscountBadge == 1) {
                            if (productPaggingResponse.on_sale.toString() == "true") {
                                saleLabelRelatenew1!!.visibility = View.VISIBLE
                            } else {
                                saleLabelRelatenew1!!.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        // The catch hides the list badge when the store settings cannot be read.
                        saleLabelRelatenew1!!.visibility = View.GONE
                    }

                    try {
                        // The same badge rule as the grid branch: types other than simple show
                        // only the plain "%" label.
                        if (productPaggingResponse.type.toString() != "simple") {
                            offLabelnew1!!.text = "%"
                            offLabelnew1!!.visibility = View.VISIBLE
                            saleLabelnew1!!.visibility = View.GONE
                        } else {
                            val showDiscountPercentage =
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                            // The numeric percentage appears only when
                            // show_discount_percentage_bool is exactly 1.
                            if (showDiscountPercentage != 1) {
                                offLabelnew1!!.text = "%"
                                offLabelnew1!!.visibility = View.VISIBLE
                                saleLabelnew1!!.visibility = View.GONE
                            } else {
                                try {
                                    if (productPaggingResponse.ams_product_discount_percentage.toString().isNotEmpty()) {
                                        val discountPercentage =
                                            productPaggingResponse.ams_product_discount_percentage!!.toString().toDouble()
                                        // Example: 12.6 rounds to "13", parses back to 13.0 and
                                        // shows "13%".
                                        val roundedPercentage = String.format(Locale.ENGLISH, "%.0f", discountPercentage).toDouble()
                                        if (roundedPercentage == 0.0) {
                                            offLabelnew1!!.text = "%"
                                            offLabelnew1!!.visibility = View.VISIBLE
                                            saleLabelnew1!!.visibility = View.GONE
                                        } else {
                                            saleLabelnew1!!.visibility = View.VISIBLE
                                            // Removing ".0" from the rounded value leaves only the
                                            // whole number before the percent sign.
                                            saleLabelnew1!!.text =
                                                roundedPercentage.toString().replace(".0", "") + "%"
                                            offLabelnew1!!.visibility = View.GONE
                                        }
                                    } else {
                                        offLabelnew1!!.text = "%"
                                        offLabelnew1!!.visibility = View.VISIBLE
                                        saleLabelnew1!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                    offLabelnew1!!.text = "%"
                                    offLabelnew1!!.visibility = View.VISIBLE
                                    saleLabelnew1!!.visibility = View.GONE
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        // The list reviews step differs from the grid one: a zero count also shows
                        // "(0)" instead of leaving the count view untouched.
                        if (reviewsOnOff == "yes") {
                            _ratingBar1!!.visibility = View.VISIBLE
                            try {
                                // A null count throws at the !!, and the catch hides only the
                                // count.
                                if (productPaggingResponse.rating_count != 0) {
                                    _ratingBar1!!.visibility = View.VISIBLE
                                    _textRatingCount1!!.visibility = View.VISIBLE
                                    _textRatingCount1!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                                } else {
                                    // This branch is reached for a count of exactly 0. The count
                                    // view ends up visible with "(0)".
                                    _ratingBar1!!.visibility = View.VISIBLE
                                    _textRatingCount1!!.visibility = View.GONE
                                    _textRatingCount1!!.visibility = View.VISIBLE
                                    _textRatingCount1!!.text = "(" + productPaggingResponse.rating_count!!.toInt() + ")"
                                }
                            } catch (e: Exception) {
                                // A null rating_count ends here, so the bar stays visible without
                                // a count.
                                _textRatingCount1!!.visibility = View.GONE
                            }
                        } else {
                            // Reviews off or unreadable: both list rating views become invisible
                            // but keep their space.
                            _ratingBar1!!.visibility = View.INVISIBLE
                            _textRatingCount1!!.visibility = View.INVISIBLE
                        }
                    } catch (e: Exception) {
                        // Reached only when a list rating view is missing. The same dereference
                        // then fails again into the outer catch.
                        _ratingBar1!!.visibility = View.INVISIBLE
                        _textRatingCount1!!.visibility = View.INVISIBLE
                    }
                }
            } catch (e: Exception) {
            }

            // Set on every bind, replacing the previous listener, so the lambda uses the product
            // of the current bind. Store settings and the FromBottom preferences are read at click
            // time, not at bind time.
            _linearProductList!!.setOnClickListener {

                // The image argument passed on. It stays "" when the first image cannot be read.
                var _recentProductImage = ""
                try {
                    // A null anywhere in this chain makes the !! throw, and the outer catch then
                    // passes the product on with placeholder values.
                    val enableWebViewInterface =
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool

                    // Any value other than 1 hands the product to
                    // ProductListScreenFragment._clickNormalProduct. A value of 1 passes the
                    // permalink to _clickProductWebView.
                    if (enableWebViewInterface != 1) {
                        try {
                            // A null images list or a null medium turns into the text "null". An
                            // empty list throws, and the catch keeps "".
                            _recentProductImage =
                                productPaggingResponse.images?.get(0)?.medium.toString()
                        } catch (e: Exception) {
                            _recentProductImage = ""
                        }
                        // FromBottom "1" or "3" with isProductListPage "1" is the product list screen opened
                        // from the bottom bar; its companion opens the product.
                        if(NewSharedPreference.instance.getString("FromBottom")=="1"||NewSharedPreference.instance.getString("FromBottom")=="3"){
                            // Both values of isProductListPage reach the same call with identical
                            // arguments, so this check does not change what the click passes on.
                            if(NewSharedPreference.instance.getString("isProductListPage")=="1")
                            {
                                // The arguments are all strings in a fixed order that the
                                // receiving method depends on. Null fields arrive as "null", and
                                // stock_quantity loses ".0" (5.0 becomes "5"). rating_count!!
                                // throws for a null count, which sends control to the outer catch
                                // and its placeholder call.
                                ProductListScreenFragment._clickNormalProduct(
                                    productPaggingResponse.id.toString(),
                                    productPaggingResponse.sale_price.toString(),
                                    productPaggingResponse.price.toString(),
                                    productPaggingResponse.on_sale.toString(),
                                    productPaggingResponse.tax_status.toString(),
                                    productPaggingResponse.manage_stock.toString(),
                                    productPaggingResponse.ams_price_to_display.toString(),
                                    productPaggingResponse.name.toString(),
                                    productPaggingResponse.short_description.toString(),
                                    productPaggingResponse.related_ids.toString(),
                                    productPaggingResponse.sku.toString(),
                                    productPaggingResponse.description.toString(),
                                    productPaggingResponse.regular_price.toString(),
                                    productPaggingResponse.stock_status.toString(),
                                    productPaggingResponse.average_rating.toString(),
                                    productPaggingResponse.type.toString(),
                                    productPaggingResponse.ams_product_discount_percentage.toString(),
                                    _recentProductImage,
                                    productPaggingResponse.stock_quantity.toString()
                                            .replace(".0", ""),
                                    productPaggingResponse.backorders.toString(),
                                    productPaggingResponse.rating_count!!.toInt().toString()

                                )
                            } else {

                            // Same argument order as the call above. This call runs only when
                            // isProductListPage is not "1", so each click opens the product once.
                            ProductListScreenFragment._clickNormalProduct(
                                productPaggingResponse.id.toString(),
                                productPaggingResponse.sale_price.toString(),
                                productPaggingResponse.price.toString(),
                                productPaggingResponse.on_sale.toString(),
                                productPaggingResponse.tax_status.toString(),
                                productPaggingResponse.manage_stock.toString(),
                                productPaggingResponse.ams_price_to_display.toString(),
                                productPaggingResponse.name.toString(),
                                productPaggingResponse.short_description.toString(),
                                productPaggingResponse.related_ids.toString(),
                                productPaggingResponse.sku.toString(),
                                productPaggingResponse.description.toString(),
                                productPaggingResponse.regular_price.toString(),
                                productPaggingResponse.stock_status.toString(),
                                productPaggingResponse.average_rating.toString(),
                                productPaggingResponse.type.toString(),
                                productPaggingResponse.ams_product_discount_percentage.toString(),
                                _recentProductImage,
                                productPaggingResponse.stock_quantity.toString()
                                        .replace(".0", ""),
                                productPaggingResponse.backorders.toString(),
                                productPaggingResponse.rating_count!!.toInt().toString()

                            )
                            }

                        }else {
                            // FromBottom is any other value: the same call with the same arguments
                            // as the branches above.
                            ProductListScreenFragment._clickNormalProduct(
                                    productPaggingResponse.id.toString(),
                                    productPaggingResponse.sale_price.toString(),
                                    productPaggingResponse.price.toString(),
                                    productPaggingResponse.on_sale.toString(),
                                    productPaggingResponse.tax_status.toString(),
                                    productPaggingResponse.manage_stock.toString(),
                                    productPaggingResponse.ams_price_to_display.toString(),
                                    productPaggingResponse.name.toString(),
                                    productPaggingResponse.short_description.toString(),
                                    productPaggingResponse.related_ids.toString(),
                                    productPaggingResponse.sku.toString(),
                                    productPaggingResponse.description.toString(),
                                    productPaggingResponse.regular_price.toString(),
                                    productPaggingResponse.stock_status.toString(),
                                    productPaggingResponse.average_rating.toString(),
                                    productPaggingResponse.type.toString(),
                                    productPaggingResponse.ams_product_discount_percentage.toString(),
                                    _recentProductImage,
                                    productPaggingResponse.stock_quantity.toString()
                                            .replace(".0", ""),
                                    productPaggingResponse.backorders.toString(),
                                    productPaggingResponse.rating_count!!.toInt().toString()

                            )
                        }
                    } else {
                        // Every path here passes permalink to the web-view handler, whatever
                        // FromBottom holds.
                        try{
                            if(NewSharedPreference.instance.getString("FromBottom")=="1"||NewSharedPreference.instance.getString("FromBottom")=="3"){
                                // A null permalink throws at the !!. The retry in the catch throws
                                // again, so control reaches the outer catch and the product is
                                // passed on natively with placeholders.
                                ProductListScreenFragment._clickProductWebView(productPaggingResponse.permalink!!.toString())
                            }else{
                                ProductListScreenFragment._clickProductWebView(productPaggingResponse.permalink!!.toString())
                            }
                        }catch (e: Exception)
                        {
                            // The same call as the try. It succeeds only if the first call failed
                            // for a reason other than the permalink.
                            ProductListScreenFragment._clickProductWebView(productPaggingResponse.permalink!!.toString())
                        }
                    }
                } catch (e: Exception) {
                    // Reached when the settings chain is null or any call above throws. Only the
                    // id, ams_price_to_display, the image and the raw stock quantity come from the
                    // product; the rest are fixed placeholders, such as "0.0" prices and
                    // manage_stock "true".
                    try {
                        // The image is read again, because a failure above may have happened
                        // before _recentProductImage was set.
                        _recentProductImage = productPaggingResponse.images?.get(0)?.medium.toString()
                    } catch (e: Exception) {
                    }

                    try {
                        // Logs each field at error level before the fallback call.
                        Log.e("price", productPaggingResponse.price.toString())
                        Log.e("on_sale", productPaggingResponse.on_sale.toString())
                        Log.e("tax_status", productPaggingResponse.tax_status.toString())
                        Log.e("ams_price_to_display", productPaggingResponse.ams_price_to_display.toString())
                        Log.e("name", productPaggingResponse.name.toString())
                        Log.e("short_description", productPaggingResponse.short_description.toString())
                        Log.e("related_ids", productPaggingResponse.related_ids.toString())
                        Log.e("sku", productPaggingResponse.sku.toString())
                        Log.e("description", productPaggingResponse.description.toString())
                        Log.e("regular_price", productPaggingResponse.regular_price.toString())
                        Log.e("stock_status", productPaggingResponse.stock_status.toString())
                        Log.e("stock_quantity", productPaggingResponse.stock_quantity.toString())
                        Log.e("backorders", productPaggingResponse.backorders.toString())
                        Log.e("rating_count", productPaggingResponse.rating_count.toString())

                        // stock_quantity is passed here without removing ".0", unlike in the
                        // normal calls. A throw from this call is swallowed, and the click then
                        // does nothing further.
                        ProductListScreenFragment._clickNormalProduct(
                                productPaggingResponse.id.toString(),
                                "0.0",
                                "0.0",
                                "",
                                "",
                                "true",
                                productPaggingResponse.ams_price_to_display.toString(),
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                _recentProductImage,
                                productPaggingResponse.stock_quantity.toString(),
                                "",
                                ""
                        )
                    } catch (e: Exception) {

                    }

                }
            }

            // Runs after either pattern has been filled and overrides the grid rating visibility
            // set above. It touches only grid views, so the list rating keeps what its branch set.
            // _ratingDisplay comes from the review-rating setting parsed at the start of binds.
            try {
                // Only "yes" shows the grid bar. The count view keeps the visibility chosen by the
                // grid reviews step.
                if (_ratingDisplay == "yes") {
                    _ratingBar!!.visibility = View.VISIBLE
                } else {
                    // Any other value, including the "no" default, removes both grid rating views
                    // from the layout, even when the product has reviews.
                    _ratingBar!!.visibility = View.GONE
                    _textRatingCount!!.visibility = View.GONE

                }
            }catch ( e: Exception)
            {
                // A missing grid rating view makes the same dereference fail again. The exception
                // then leaves binds, because this catch has no guard of its own.
                _ratingBar!!.visibility = View.GONE
                _textRatingCount!!.visibility = View.GONE

            }

        }
    }

    /**
     * Every position uses the same layout, which holds both the grid and the list views. binds
     * chooses which half to show for each row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself. Passing
        // the parent still lets the root's layout parameters be resolved against it.
        val view =
                LayoutInflater.from(parent.context).inflate(
                        R.layout.new_infulate_customer_product_list,
                        parent,
                        false
                )
        // Creating the holder runs all the findViewById lookups once, so later binds do no view
        // searches.
        return ProductViewHolder(view)
    }
}

package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvomex.shop.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.AppSettings
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.ProductSettings
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
    SearchItemClick {

    private var extraBundle: Bundle? = null
    private var dashboardBundle: Bundle? = null
    /**
     * Stays "list" when the store's product view style cannot be read.
     */
    private var patterType: String = "list"
    private var sectionName: String? = ""
    private var sectionNameLabel: String? = ""
    private var title: String = ""
    private var categoryId: String = ""


    private var orderBy: String = ""
    private var order_: String = ""
    /**
     * True only when the store's default catalog sort setting is non-empty.
     */
    private var valueStat: Boolean = false

    /* Product requirement value  */
    private var currencyPostion: String? = null
    private var priceDecimalDigit: String? = null
    private var taxDisplayInProductPrice: String? = null
    private var productReviewsOnOff: String? = null


    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    private var _wooCommerceStockFormat: String? = null
    private var _wooCommerceNotiFyStockFormat: String? = null
    private var _searchKeyWord: String? = null
    private var removeSearch: RemoveSearchItemClick? = null
    private var searchItemClick: SearchItemClick? = null
    private lateinit var customerProductListAdapter: CustomerProductListAdapter
    private var stock_status: String = ""

    companion object {
        private var context: Context? = null
    }

    /**
     * Builds the screen in a fixed order: store settings first, then the heading and section from
     * the launch bundles, then click handlers, sort and stock rules, and finally the list.
     * initRecyclerview runs last so it sees the final values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        try {
            val theme: Theme? = NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.getTheme()
            val app_settings: AppSettings? = theme!!.getApp_settings()
            val product_settings: ProductSettings? =
                app_settings!!.getProduct_settings()
            patterType = product_settings!!.getProduct_view_style().toString()
        } catch (e: Exception) {

        }


        // Stays null if "responseSettingData" is missing or not valid JSON. Each scan below then
        // throws on the null check, and its value stays null.
        var productSetting: List<SettingResponse>? = null

        try {

            val  responseSetting =  NewSharedPreference.getInstance()!!.getString("responseSettingData")




            var settingResponse: Array<SettingResponse> = Gson().fromJson(
                responseSetting,
                Array<SettingResponse>::class.java
            )
            productSetting = settingResponse.toList()




        } catch (e: Exception) {
        }

        /* Currency Position */
        try {
            // No break, so the last matching entry wins. An entry with a null id ends this scan
            // early, because the try wraps the whole loop.
            for (i in productSetting!!) {
                if (i.id!!.equals("woocommerce_currency_pos")) {
                    currencyPostion = i.value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }


        /* Price Decimal Digits */
        try {
            for (i in productSetting!!) {
                if (i.id!!.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = i.value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }

        /* Tax Display In Product Price */
        try {
            for (i in productSetting!!) {
                if (i.id!!.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = i.value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }

        /* Review Yes Or No */
        try {
            for (i in productSetting!!) {
                if (i.id!!.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = i.value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }


        /* Stock Format  */
        try {
            for (i in productSetting!!) {
                if (i.id!!.equals("woocommerce_stock_format")) {
                    _wooCommerceStockFormat = i.value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }

        /* Low Stock Notify Amount  */
        try {
            for (i in productSetting!!) {
                if (i.id!!.equals("woocommerce_notify_low_stock_amount")) {
                    _wooCommerceNotiFyStockFormat = i.value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }


        try {

            val productList = ArrayList<ProductResonseModel>()

            // The adapter starts with an empty list. Any null in the settings chain skips
            // creation, which leaves the lateinit adapter unset.
            customerProductListAdapter =
                CustomerProductListAdapter(
                    productList,
                    requireActivity(),
                    NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getProduct_settings()!!.getProduct_view_style()
                        .toString(),
                    currencyPostion,
                    priceDecimalDigit,
                    taxDisplayInProductPrice,
                    productReviewsOnOff

                )

        } catch (e: Exception) {

        }


        // This fragment is its own handler for both search callbacks.
        removeSearch = this
        searchItemClick = this

        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        // A dashboard bundle takes precedence over fragment arguments for the section. Its label
        // is saved as "pageTitle" so that a featured_products screen can show it later.
        if (dashboardBundle != null) {
            sectionName = dashboardBundle!!.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle!!.getString(Constants.SECTION_NAME_LABEL)

            view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = sectionNameLabel
            NewSharedPreference.getInstance()!!
                .putString("pageTitle", sectionNameLabel.toString())
        } else {
            try {
                val args = arguments!!
                sectionName = args.getString(Constants.SECTION_NAME)
                sectionNameLabel = args.getString(Constants.SECTION_NAME_LABEL)
                // Falls back to the TITLE argument when no section label was passed.
                if (sectionNameLabel == null) {
                    try {
                        sectionNameLabel = args.getString(Constants.TITLE)
                    } catch (e: Exception) {
                        sectionNameLabel = ""
                    }
                }

                view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = sectionNameLabel
                NewSharedPreference.getInstance()!!
                    .putString("pageTitle", sectionNameLabel.toString())

            } catch (e: Exception) {

            }
        }

        // Starts from the activity's "extra" bundle. When "isBottom" is "1", "2", "3" or "8", the
        // fragment arguments replace it, even if they are null.
        extraBundle = requireActivity().intent.getBundleExtra("extra")
        try {
            if (NewSharedPreference.getInstance()!!.getString("isBottom") == "1") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance()!!.getString("isBottom") == "2") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance()!!.getString("isBottom") == "3") {
                extraBundle = arguments
            } else if (NewSharedPreference.getInstance()!!.getString("isBottom") == "8") {
                extraBundle = arguments
            }
        } catch (e: Exception) {
        }
        try {
            if (extraBundle == null) {
            } else {
                try {
                    // toString() turns a missing key into "null", so an absent keyword and an
                    // empty keyword both count as "no search".
                    if (extraBundle!!.getString(Constants.searchKeyBoard).toString() == "" ||
                        extraBundle!!.getString(Constants.searchKeyBoard).toString() == "null"
                    ) {
                        try {
                            // Featured products reuse the "pageTitle" saved above instead of a
                            // TITLE from the bundle.
                            if (extraBundle!!.getString(Constants.sectionName) == "featured_products") {
                                sectionName = extraBundle!!.getString(Constants.sectionName)
                                if (sectionName == "featured_products") {
                                    view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                                        NewSharedPreference.getInstance()!!.getString("pageTitle")
                                }
                            } else {
                                title = Html.fromHtml(
                                    extraBundle!!.getString(Constants.TITLE),
                                    Html.FROM_HTML_MODE_LEGACY
                                ).toString()
                                // getInt returns 0 for a missing key, so categoryId becomes "0"
                                // rather than empty.
                                categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID).toString()

                                view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                            }
                        } catch (e: Exception) {
                            // Reached when the branch above throws. The section label then stands
                            // in for the title.
                            title = Html.fromHtml(
                                extraBundle!!.getString(Constants.SECTION_NAME_LABEL),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                            sectionName = extraBundle!!.getString(Constants.sectionName)
                            view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                        }
                    } else {
                        // Search branch: the keyword is kept together with the title and category.
                        title = Html.fromHtml(
                            extraBundle!!.getString(Constants.TITLE),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID).toString()

                        view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                            extraBundle!!.getString(Constants.TITLE)
                                .toString()
                        try {
                            _searchKeyWord = extraBundle!!.getString(Constants.searchKeyBoard)
                        } catch (e: Exception) {
                            _searchKeyWord = ""
                        }
                    }
                } catch (e: Exception) {
                    // Fallback when reading the search keyword throws: the bundle is treated as a
                    // category bundle.
                    title = Html.fromHtml(
                        extraBundle!!.getString(Constants.TITLE),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()

                    categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID).toString()
                    view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                }
            }
        } catch (e: Exception) {
            try {
                title = Html.fromHtml(
                    extraBundle!!.getString(Constants.TITLE),
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()

                categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID).toString()
                view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
            } catch (e: Exception) {

            }
        }


        view!!.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener(View.OnClickListener {
            NewSharedPreference.getInstance()!!.putString("notiPush", "0")
            // "notiPush" is reset at once, and the dashboard switch follows after 300 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                requireActivity().inntentRightActivity(
                    Activity(),
                    DashboardActivity()
                )
            }, 300)
        })


        view!!.findViewById<RelativeLayout>(R.id.relateCart)!!.setOnClickListener(View.OnClickListener {

            // Only a customer logged in as "1" reaches the cart. Anyone else is sent to login.
            if (NewSharedPreference.getInstance()!!.getString(Constants.isLoginCustomer) == "1") {
                requireActivity().startActivity(
                    Intent(requireActivity(), CartListActivity::class.java)
                )
            } else {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(), LoginActivity::class.java
                    )
                )
            }
        })


        view!!.findViewById<RelativeLayout>(R.id._realtiveListImage)!!.setOnClickListener {
            // Persists the choice and rebuilds the list. The active icon is tinted black and the
            // other grey.
            NewSharedPreference.getInstance()!!.putString("patterType", "list")
            patterType = "list"
            initRecyclerview()
            _imageListBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000000"
                    )
                )
            )

            _imageGridBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#8f98a3"
                    )
                )
            )
        }


        view!!.findViewById<RelativeLayout>(R.id._relativeGridImage)!!.setOnClickListener {
            NewSharedPreference.getInstance()!!.putString("patterType", "grid")
            patterType = "grid"
            initRecyclerview()
            _imageGridBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000000"
                    )
                )
            )

            _imageListBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#8f98a3"
                    )
                )
            )
        }


        _setUiColor()
        try {

            // Maps the store's default sort to orderBy/order_. Examples: "" gives popularity/desc
            // with valueStat false. "price-desc" gives price/desc. "price" gives price/asc. "date"
            // gives date/desc. An unknown value gives popularity/desc. Each entry has its own try,
            // so one bad entry does not stop the scan.
            for (i in productSetting!!) {
                try {
                    if (i.id!!.equals("woocommerce_default_catalog_orderby")) {
                        if (i.value == "") {
                            valueStat = false
                            orderBy = "popularity"
                            order_ = "desc"
                        } else {

                            valueStat = true
                            val data = arrayOf(
                                "price",
                                "date",
                                "rating",
                                "popularity",
                                "menu_order",
                                "price-desc"
                            )

                            if (data.contains(i.value)) {
                                if (i.value == "price-desc") {
                                    orderBy = "price"
                                    order_ = "desc"
                                } else if (i.value == "price") {
                                    orderBy = i.value.toString()
                                    order_ = "asc"
                                } else {
                                    orderBy = i.value.toString()
                                    order_ = "desc"
                                }
                            } else {
                                orderBy = "popularity"
                                order_ = "desc"
                            }

                        }
                    }
                } catch (e: Exception) {

                }
            }
            // "yes" forces the in-stock filter. "" defers to the stored stockStatus flag, where
            // "1" means in-stock only. Any other value leaves stock_status as it was, initially
            // "".
            for (i in productSetting!!) {
                try {
                    if (i.id!!.equals("woocommerce_hide_out_of_stock_items")) {
                        if (i.value == "yes") {
                            stock_status = "&stock_status=instock"
                        } else if (i.value == "") {
                            stock_status =
                                if (NewSharedPreference.getInstance()!!
                                        .getString(Constants.stockStatus) == "1"
                                ) "&stock_status=instock" else ""
                        }
                    }
                    // Logs once per settings entry, not just once per match.
                    Log.e("stock_status", stock_status)
                } catch (e: Exception) {

                }
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            // The sort and filter bar shows only when the flag equals 1. Otherwise _relativeBottom
            // shows instead. _linearBottom is hidden in both cases.
            if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
            } else {
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // Re-reads the store's view style. This resets patterType to the store default on every
        // creation, whatever the saved "patterType" preference holds.
        try {
            val theme: Theme? = NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.getTheme()
            val app_settings: AppSettings? = theme!!.getApp_settings()
            val product_settings: ProductSettings? =
                app_settings!!.getProduct_settings()
            patterType = product_settings!!.getProduct_view_style().toString()
        } catch (e: Exception) {

        }

        // Icon tints follow the resolved style: the active icon is black and the inactive one is
        // grey.
        if (patterType == "grid") {
            _imageGridBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000000"
                    )
                )
            )

            _imageListBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#8f98a3"
                    )
                )
            )
        } else {
            _imageGridBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#8f98a3"
                    )
                )
            )

            _imageListBy!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000000"
                    )
                )
            )
        }


        /* set Currency Position */
        NewSharedPreference.getInstance()!!
            .putString(Constants.currencyPosition, currencyPostion)
        // Persists the settings for other screens. Values are passed as null when the setting was
        // not found.
        NewSharedPreference.getInstance()!!
            .putString(Constants.priceDecimalDigit, priceDecimalDigit)
        NewSharedPreference.getInstance()!!.putString(
            Constants.taxDisplayInProductPrice,
            taxDisplayInProductPrice
        )
        NewSharedPreference.getInstance()!!
            .putString(Constants.productReviewsOnOff, productReviewsOnOff)


        NewSharedPreference.getInstance()!!
            .putString(Constants.wooCommerceStockFormat, _wooCommerceStockFormat)
        NewSharedPreference.getInstance()!!
            .putString(Constants.wooCommerceNotiFyStockFormat, _wooCommerceNotiFyStockFormat)
        NewSharedPreference.getInstance()!!.putString(Constants.patterType, patterType)
        try {
            // If show_out_of_stock_bool is null, the check throws and the key is not written.
            NewSharedPreference.getInstance()!!
                .putString(Constants.showOutOfStock, NewSharedPreference.getInstance()!!.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString())
        } catch (e: Exception) {

        }
        // The text colour is written before the background colour. A null in the chain throws
        // before either write and skips both.
        try {
            NewSharedPreference.getInstance()!!
                .putString(
                    Constants.ddiscount_Badge_Text_Colour,
                    NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString()
                )
            NewSharedPreference.getInstance()!!
                .putString(
                    Constants.discount_Badge_Bg_Colour,
                    NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString()
                )
        } catch (e: Exception) {

        }

        // Runs after orderBy, order_, stock_status and patterType have their final values.
        initRecyclerview()

    }
}

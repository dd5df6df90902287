/*
 * Shows a paged product list for a category, a dashboard section (new, sale or featured products)
 * or a search keyword, with a list or grid layout, sort and filter entry points, a themed toolbar,
 * an optional banner ad and a cart badge. onActivityCreated reads the store settings and the JSON
 * setting list from NewSharedPreference, works out section, title and category from the activity's
 * bundles or the fragment arguments, and calls initRecyclerview last. That call builds a request
 * URL under Constants.finalUrl and collects a ProductPaggingViewModel flow into the one injected
 * pagginProductAdapter. onResume reloads through _setupFilterAndShorting when "shortingValue" or
 * Constants.FILTERSELECTED is non-empty, and recounts the Room cart table for the badge. Cart,
 * details, side-menu and search screens are mostly added as fragments into R.id.homeContainer
 * through a FragmentManager kept in the companion object, so onCreateView must run before the
 * static click helpers.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.obvomex.shop.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.AppSettings
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.ProductSettings
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.services.ProductListService
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.NoInternetActivityNew
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.utils.wacApp
import com.obvomex.shop.Mvvm.viewmodel.ProductPaggingViewModel
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.obvomex.shop.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.obvomex.shop.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerHomeFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerProductSearchFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Locale
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment
import com.obvomex.shop.Mvvm.views.fragment.BottomProductDetailsFragment

/**
 * Hilt fills pagginProductAdapter by field injection when the fragment attaches, so every method
 * here uses it without a null check. Both click interfaces are implemented with empty bodies, and
 * onActivityCreated points removeSearch and searchItemClick at this same instance.
 */
@AndroidEntryPoint(Fragment::class)
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick, SearchItemClick {

    var b: Bundle? = null
    /**
     * Source of the title, category and search keyword. It starts as the activity intent's "extra"
     * bundle and is replaced by this fragment's arguments when the stored "isBottom" flag is "1",
     * "2", "3" or "8". When it is null, only the dashboard bundle or the arguments decide the
     * section.
     */
    private var extraBundle: Bundle? = null
    /**
     * Layout choice read by initRecyclerview. Exactly "list" gives one column; any other value,
     * including "null" from a missing setting, gives a two-column grid. onActivityCreated
     * overwrites it from product_view_style, and so do the list and grid buttons.
     */
    var patterType: String = "list"
    /**
     * Filled by _setUiColor from the selected store's theme. The bottom-menu block at the end of
     * _setUiColor reads it again for the hamburger tint, so a null here ends that block in its
     * catch.
     */
    var baseStyle: BaseStyle? = null
    var searchItemClick: SearchItemClick? = null
    var removeSearch: RemoveSearchItemClick? = null
    var first: Int = 1
    var PAGE: Int = 1
    var PER_PAGE: Int = 100
    /**
     * True only when woocommerce_default_catalog_orderby has a non-empty value; it is set while
     * onActivityCreated resolves the default order.
     */
    var valueStat: Boolean = false
    var _relativeNoProductFound: RelativeLayout? = null
    var _recyclerProducts: RecyclerView? = null
    var _imageListBy: ImageView? = null
    var _imageGridBy: ImageView? = null
    private var _floatingMyApps:FloatingActionButton? =null
    var _productProgress: ProgressBar? = null
    private var moreItemProgress: ProgressBar? = null
    /**
     * Two-state counter for taps on _imageFilterBy. At 0 the next tap shows the icon and moves to
     * 1; at 1 the next tap hides it and returns to 0.
     */
    private var filtersecondtapcount: Int = 0
    /**
     * Set to 1 when the inline search is closed with the clear button.
     */
    private var searchRelativecount: Int = 0
    /**
     * Written under Constants.search, together with the typed text, before Helper.openSearch runs.
     */
    private var service: String = "product"
    var repoProductList: ProductListService?=null
    var repoSearchProductList: ProductListService?=null
    var first_:String? = null
    var second_:String? = null
    var lan: String? = null
    var justArrayList: java.util.ArrayList<String>? = null
    var searchSelect: java.util.ArrayList<String>? = null
    var searchList: java.util.ArrayList<String>? = null

    private var settingviewModel: SettingViewModel? =null
    var product_list_screen: RelativeLayout? = null
    /**
     * Chooses the branch in getViewAllProducts and _setupFilterAndShorting. "" means a category
     * listing, while "new_products", "sale_products" and "featured_products" select dashboard
     * sections. A value that matches none of these, including null from a bundle without the key,
     * starts no request in getViewAllProducts.
     */
    private var sectionName: String? = ""
    private var sectionNameLabel: String? = ""
    /**
     * Plain-text category title decoded from the TITLE extra with Html.fromHtml, so "Shoes &amp;
     * Bags" becomes "Shoes & Bags". It goes unencoded into the category_title query parameter and
     * is sent as TITLE to the sort and filter screens.
     */
    private var title: String = ""
    /**
     * Category id kept as a string. Bundle.getInt returns 0 when the key is missing or holds
     * another type, so an absent id becomes "0". getViewAllProducts replaces an empty value with
     * Constants.itemId, and the sort and filter extras send 0 when the value is not numeric.
     */
    private var categoryId: String = ""
    /**
     * Bundle from the activity intent under Constants.DASHBOARD. When present, it supplies the
     * section name and label ahead of the fragment arguments.
     */
    internal var dashboardBundle: Bundle? = null
    /**
     * Snapshots of Constants.FILTERSELECTED and "shortingValue" taken by _setupFilterAndShorting.
     * Only "price" and "price-desc" in the filter change the order, and sortType overrides
     * filterValue because it is applied second.
     */
    internal var filterValue: String? = ""
    internal var sortType: String =""
    /**
     * The orderby and order query values. Defaults come from woocommerce_default_catalog_orderby;
     * when that id is absent from the setting list, both stay "" and the request carries
     * "order=&orderby=". The new-products branch and _setupFilterAndShorting overwrite them.
     */
    var orderBy: String? = ""
    var order_: String? = ""
    /**
     * Appended to request URLs as it is, so it carries its own leading ampersand. It is either ""
     * or "&stock_status=instock", decided by woocommerce_hide_out_of_stock_items.
     */
    var stock_status: String? = ""
    var searchKeyword: String? = ""
    var isLoading:Boolean?=true
    var currentItems:Int?=0
    var totalItems:Int?=0
    var scrollOutItems:Int?=0
    var currencyPostion:String="left"//Default LEFT SIDE TO ADD CURRENCY
    /**
     * Copied from the setting list in onActivityCreated and written to NewSharedPreference under
     * matching Constants keys. Each stays "" when its id is missing from the list.
     */
    var priceDecimalDigit:String=""
    var taxDisplayInProductPrice:String=""
    var productReviewsOnOff:String=""
    var _wooCommerceNotiFyStockFormat:String=""
    var _wooCommerceStockFormat:String=""
    /**
     * Search keyword from the extra bundle. It is set only when the bundle's
     * Constants.searchKeyBoard value is neither "" nor "null". Any value other than "" sends
     * getViewAllProducts down its search branch, whatever the section.
     */
    var _searchKeyWord:String?=""
    var _outOfStockCondition:String=""

    /**
     * The one paging adapter for this screen. Every flow collected in getViewAllProducts and
     * _setupFilterAndShorting submits into it, and initRecyclerview wraps it with a loader header
     * and footer.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    /**
     * All four delegates call viewModels() with the same class and no key, so they resolve to one
     * ProductPaggingViewModel in this fragment's ViewModelStore. The call sites differ only in
     * which flow property they read.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels()
    private val mainViewModel1: ProductPaggingViewModel by viewModels()
    private val mainViewModel2: ProductPaggingViewModel by viewModels()
    private val mainViewModel3: ProductPaggingViewModel by viewModels()

    /**
     * Inflates productlist_fragment, clears the stored final URL and filter selection, shows the
     * bottom navigation, registers back handling and binds the views kept in fields. It also
     * stores the activity and this fragment's manager in the companion object, which the static
     * click helpers and openCartScreen use later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.productlist_fragment, container, false)


        try{
            Log.e("isProduct","1")
            // Clearing both keys here means that initRecyclerview, which checks
            // Constants.FILTERSELECTED, takes the plain getViewAllProducts path for a fresh list.
            // The exception is a sort value still pending under "shortingValue".
            NewSharedPreference.getInstance().putString(Constants.finalUrl, "")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            if (!NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.equals("") ||
                !NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.equals(null)
            ) {
                // The cast throws ClassCastException when the host is not NewMainActivity. The
                // surrounding catch then leaves the bottom navigation as it was, as it also does
                // when any store field in the condition is null.
                val navigationView = (activity as NewMainActivity?)!!.navigationView
                navigationView!!.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {

        }

        try {
            if (activity != null) {
                val dispatcher = activity?.onBackPressedDispatcher
                if (dispatcher != null) {
                    // Registered with this fragment as the lifecycle owner. The callback therefore
                    // receives back presses only while the fragment is started, and it is removed
                    // when the fragment is destroyed.
                    dispatcher.addCallback(
                        this,
                        object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                try {

                                    // openCartScreen writes "FromBottom" = "1" when the cart is a
                                    // bottom-menu item. The flag is reset here so it acts once,
                                    // and that back press closes the whole activity instead of
                                    // popping.
                                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        requireActivity().finish()
                                    } else {
                                        val fm: FragmentManager = parentFragmentManager
                                        // check throws IllegalStateException on an empty back
                                        // stack. The outer catch then clears the stored page title
                                        // and finishes the activity, so a back press on the first
                                        // screen leaves it.
                                        check(fm.backStackEntryCount > 0)
                                        fm.popBackStack()
                                        try {

                                            // Left uncommitted: this callback also takes the back
                                            // press that pops a product opened over the list, and
                                            // the list ("mycategory") must stay under it.
                                            val ft = fm.beginTransaction()
                                            val fragmentCateg =
                                                fm.findFragmentByTag("mycategory")
                                            val fragmentMyOrdersmyOrder =
                                                fm.findFragmentByTag("myorders")
                                            val fragmentMyOrdersmyOrderfirst =
                                                fm.findFragmentByTag("myordersfirst")
                                            val openProductFragment =
                                                fm.findFragmentByTag("OpenProduct")
                                            val homeFragment =
                                                fm.findFragmentByTag("FirstFragmentHome")

                                            // Each removal has its own try because a missing tag
                                            // makes the !! throw. One absent fragment therefore
                                            // does not stop the others from being queued.
                                            try {
                                                ft.remove(fragmentCateg!!)
                                            } catch (e: java.lang.Exception) {
                                            }
                                            try {
                                                ft.remove(fragmentMyOrdersmyOrder!!)
                                            } catch (e: java.lang.Exception) {
                                            }
                                            try {
                                                ft.remove(fragmentMyOrdersmyOrderfirst!!)
                                            } catch (e: java.lang.Exception) {
                                            }

                                            try {
                                                ft.remove(openProductFragment!!)
                                            } catch (e: java.lang.Exception) {
                                            }
                                            // This removal has no try of its own, so a missing
                                            // "FirstFragmentHome" fragment ends the block in the
                                            // catch below.
                                            ft.remove(homeFragment!!)
                                        }catch (e:Exception){

                                        }

                                    }

                                } catch (e: java.lang.Exception) {
                                    NewSharedPreference.getInstance().putString(
                                        "pageTitle",
                                        ""
                                    )
                                    requireActivity().finish()
                                }

                            }

                        },

                        )
                }
            }
        } catch (e: java.lang.Exception) {

        }

        NewSharedPreference.getInstance().removeFilterArray()
        searchList = ArrayList<String>()

        // These views are kept in fields because initRecyclerview and the load-state listeners use
        // them after this method returns.
        _recyclerProducts = root.findViewById(R.id._recyclerProducts)
        _relativeNoProductFound = root.findViewById(R.id._relativeNoProductFound)
        _productProgress = root.findViewById(R.id._productProgress)
        moreItemProgress = root.findViewById(R.id.moreItemProgress)
        _imageListBy = root.findViewById(R.id._imageListBy)
        _imageGridBy = root.findViewById(R.id._imageGridBy)

        product_list_screen = root.findViewById(R.id.product_list_screen)

        // Setting a click listener makes the root clickable. Taps on empty parts of this screen
        // are then consumed instead of reaching a fragment added underneath it in the same
        // container.
        product_list_screen!!.setOnClickListener{
            Log.e("nothing","1")
        }


        // Resets the selector that _setupFilterAndShorting reads. With "isSecond" empty, the
        // featured-products branch there starts no new collector and only refreshes the adapter.
        NewSharedPreference.getInstance().putString("isSecond", "")

        try {
            // The companion keeps these statically. _clickNormalProduct, _clickProductWebView and
            // the web branch of openCartScreen read the manager and fail inside their catch blocks
            // until this has run. A newer instance overwrites the values set by an older one.
            Companion.context = requireActivity()
            Companion.setContext(requireActivity())
            Companion.setFragment(requireFragmentManager())
        } catch (e: java.lang.Exception) {
        }

        return root
    }

    /**
     * Initialises the Mobile Ads SDK, wires the floating My Apps button and places an optional
     * banner ad. It runs before onActivityCreated, which does the list setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // The completion callback is empty, so nothing waits for initialisation and the banner
        // below is requested straight away.
        MobileAds.initialize(requireContext()) { status ->

        }
        // Marks the load status "0"; _setupFilterAndShorting later writes "2" under the same key.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        _floatingMyApps!!.alpha = 0.7f

        _floatingMyApps!!.setOnClickListener {
            // An 80 ms vibration acknowledges the tap, then the activity is replaced. A portal
            // session opens the portal apps screen, otherwise AuthActivity opens, both with
            // NEW_TASK and CLEAR_TOP.
            try {
                val vibrator = requireActivity()
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    requireActivity().finish()
                } else {
                    val intent = Intent(requireActivity(), AuthActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    requireActivity().finish()
                }
            } catch (e: Exception) {

            }
        }

        try {
            // The button shows only when wacApp.IS_DEMO gives true through Boolean.valueOf; any
            // other value hides it.
            if (java.lang.Boolean.valueOf(wacApp.IS_DEMO).equals(true)) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }


        // Banner ad above or below the list, depending on the configured position
        try {
            // Only the first entry of product_categories_page_ads is used, and only when
            // product_categories_page_toggle is 1. A position of "top" fills adViewTop and
            // "bottom" fills adViewBottom; any other position shows no ad. An empty list or a null
            // field throws, and the catch prints it.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_position.equals("top")
            ) {
                // The ad unit id must be set before loadAd. A missing ad_unit_id makes the !!
                // throw, and no banner is added.
                val adView = AdView(requireContext())
                adView.setAdSize(AdSize.BANNER)
                adView.adUnitId = NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_unit_id!!
                val adRequest = AdRequest.Builder().build()
                val adViewTop = view.findViewById<RelativeLayout>(R.id.adViewTop)
                adViewTop.addView(adView)
                adView.loadAd(adRequest)

            } else if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_position.equals("bottom")
            ) {
                val adView = AdView(requireContext())
                adView.setAdSize(AdSize.BANNER)
                adView.adUnitId = NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_unit_id!!
                val adRequest = AdRequest.Builder().build()

                val adViewBottom = view.findViewById<RelativeLayout>(R.id.adViewBottom)
                adViewBottom.addView(adView)
                adView.loadAd(adRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Main setup. It runs once the view exists, so view!! holds here. The order matters: settings
     * are parsed, then section, title and category are resolved. Next come the click handlers and
     * colours, then the default sort and stock filter. initRecyclerview runs last, so the URL it
     * builds sees all of these values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        try {
            // A missing theme or style leaves patterType at "list". A null product_view_style
            // becomes the string "null", which initRecyclerview treats as grid.
            val theme: Theme? = NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme
            val app_settings: AppSettings? = theme!!.app_settings
            val product_settings: ProductSettings? =
                app_settings!!.product_settings
            patterType = product_settings!!.product_view_style.toString()
        } catch (e: Exception) {

        }


        var productSetting: List<SettingResponse>? = null

        try {

            // The setting list is stored as a JSON array of SettingResponse under
            // "responseSettingData". If it is missing or cannot be parsed, productSetting stays
            // null. Every loop below then throws on productSetting!! and is caught, leaving the
            // field defaults.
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
            // Each of these loops keeps the value of the last entry with the matching id, so a
            // duplicate id later in the list wins. A null value is stored as the text "null".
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


        // Both listeners point at this fragment, whose remove and searchClick overrides do
        // nothing.
        removeSearch = this
        searchItemClick = this

        // The dashboard bundle wins. When it is present, its section name and label are used, and
        // the fragment arguments are not read for them.
        dashboardBundle = requireActivity().intent.getBundleExtra(Constants.DASHBOARD)
        if (dashboardBundle != null) {
            sectionName = dashboardBundle!!.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle!!.getString(Constants.SECTION_NAME_LABEL)

            view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = sectionNameLabel
            NewSharedPreference.getInstance()!!
                .putString("pageTitle", sectionNameLabel.toString())
        } else {
            try {
                // Without arguments the !! throws. The catch leaves sectionName "" and the label
                // unchanged, so the list is treated as a category listing.
                val args = arguments!!
                sectionName = args.getString(Constants.SECTION_NAME)
                sectionNameLabel = args.getString(Constants.SECTION_NAME_LABEL)
                // A missing label falls back to the TITLE argument. That argument may itself be
                // null, in which case the heading shows nothing.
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

        // Fragment arguments replace the intent bundle when "isBottom" is "1", "2", "3" or "8".
        // With any other value, the activity's "extra" bundle is used. If the chosen bundle is
        // null, no title, category or keyword is read from it.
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
                    // getString(...).toString() turns a missing keyword into "null". A missing
                    // key, "" and "null" therefore all mean "no search" and lead to the featured
                    // or category handling; any other value is a search.
                    if (extraBundle!!.getString(Constants.searchKeyBoard).toString() == "" ||
                        extraBundle!!.getString(Constants.searchKeyBoard).toString() == "null"
                    ) {
                        try {
                            // Featured products keep the title stored under "pageTitle" as the
                            // heading. Other bundles supply an HTML-decoded title and an integer
                            // category id: TITLE "Men&#39;s" with CATEGORY_ID 15 gives the heading
                            // "Men's" and categoryId "15".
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
                                categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID).toString()

                                view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                            }
                        } catch (e: Exception) {
                            // If the featured or category handling throws, the label under
                            // SECTION_NAME_LABEL becomes the title and the section name is taken
                            // from the bundle.
                            title = Html.fromHtml(
                                extraBundle!!.getString(Constants.SECTION_NAME_LABEL),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                            sectionName = extraBundle!!.getString(Constants.sectionName)
                            view!!.findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                        }
                    } else {
                        title = Html.fromHtml(
                            extraBundle!!.getString(Constants.TITLE),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        categoryId = extraBundle!!.getInt(Constants.CATEGORY_ID).toString()

                        // The heading shows the raw TITLE text here, while title keeps the decoded
                        // version. A missing TITLE shows "null".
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
                    // Fallback when reading the keyword throws: the bundle is treated as a plain
                    // category with TITLE and CATEGORY_ID.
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


        // The back button clears "notiPush" and pops after a 300 ms delay posted to the main
        // looper.
        view!!.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener(View.OnClickListener {
            NewSharedPreference.getInstance()!!.putString("notiPush", "0")
            Handler(Looper.getMainLooper()).postDelayed({
                backToPreviousScreen(view)
            }, 300)
        })


        view!!.findViewById<RelativeLayout>(R.id.relateCart)!!.setOnClickListener(View.OnClickListener {

            // The cart opens only for a logged-in customer (isLoginCustomer "1"); anyone else goes
            // to the login activity.
            if (NewSharedPreference.getInstance()!!.getString(Constants.isLoginCustomer) == "1") {
                openCartScreen(it)
            } else {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(), NewCustomerLoginActivity::class.java
                    )
                )
            }
        })


        // Stores the choice under "patterType", sets the field and calls initRecyclerview, which
        // rebuilds the layout and adapter chain and starts a new load. Then the selected icon is
        // tinted black and the other grey.
        view!!.findViewById<RelativeLayout>(R.id._realtiveListImage)!!.setOnClickListener {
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


        // Same as the list button, but for the two-column grid.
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


        // Theme colours, fonts, cart badge, search and the sort and filter views are set up before
        // the default order is computed. _setUiColor needs requireView(), which exists at this
        // point.
        _setUiColor()
        try {

            for (i in productSetting!!) {
                try {
                    // Maps the store's default catalog order to the query pair. "price-desc" gives
                    // orderby=price&order=desc and "price" gives price asc. "date", "rating",
                    // "popularity" and "menu_order" give that field desc. An empty or unknown
                    // value, such as "title", falls back to popularity desc.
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

                            // The check is an exact match against these six values, so "Price" or
                            // "price-asc" fall back to popularity desc.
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
            for (i in productSetting!!) {
                try {
                    // Hide out of stock: "yes" always adds the instock filter. An empty value
                    // defers to Constants.stockStatus, where "1" adds it. Any other value, such as
                    // "no", leaves stock_status at "", so out-of-stock items are listed.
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
                    Log.e("stock_status", stock_status)
                } catch (e: Exception) {

                }
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            // The sort and filter bar shows only when show_product_filter_and_sorting_bool is 1;
            // otherwise the plain bottom strip shows instead. _setUiColor made the same choice
            // earlier, and this repeats it after the heading code.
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
        try {
            // product_view_style is read again just before loading. The theme's style, not the
            // "patterType" value stored by the list and grid buttons, therefore decides the first
            // layout.
            val theme: Theme? = NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme
            val app_settings: AppSettings? = theme!!.app_settings
            val product_settings: ProductSettings? =
                app_settings!!.product_settings
            patterType = product_settings!!.product_view_style.toString()
        } catch (e: Exception) {

        }

        // The icon tints follow the chosen style: the active icon is black and the other is grey
        // "#8f98a3".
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
        // The parsed settings are stored under Constants keys only after their defaults are final,
        // so code reading those keys later sees this screen's values. currencyPostion goes out as
        // "left" when the list lacked woocommerce_currency_pos.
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
        // Stores the style that initRecyclerview will use for the first load.
        NewSharedPreference.getInstance()!!.putString(Constants.patterType, patterType)
        try {
            // When show_out_of_stock_bool is null, the !! throws and the key keeps whatever value
            // it held before.
            NewSharedPreference.getInstance()!!
                .putString(Constants.showOutOfStock, NewSharedPreference.getInstance()!!.getSelectedNewStore()?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString())
        } catch (e: Exception) {

        }
        // Badge colours are stored as strings; a null colour is stored as "null".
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

        // Starts the first load, after every value the URL is built from has been set.
        initRecyclerview()

    }

    // Pops the back stack; if that fails or the stack is empty, clears the page title and closes
    // the activity.
    private fun backToPreviousScreen(view: View?) {
        val mFragmentManager: FragmentManager
        try {
            mFragmentManager = parentFragmentManager
            // Nothing to pop: the list is its activity's own screen, which closes below.
            check(mFragmentManager.backStackEntryCount > 0)

            mFragmentManager.popBackStack()
        } catch (ex: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
            return
        }

        try {
            // Runs only after a successful pop. Tagged fragments that are still present are
            // removed in one transaction, and that transaction is committed.
            val fragmentTransaction = mFragmentManager.beginTransaction()

            val categoryFragment = mFragmentManager.findFragmentByTag("mycategory")
            val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
            val orderFirstFragment = mFragmentManager.findFragmentByTag("myordersfirst")
            val openProductFragment = mFragmentManager.findFragmentByTag("OpenProduct")
            val firstFragment = mFragmentManager.findFragmentByTag("FirstFragmentHome")

            // The null checks make each removal optional; the try blocks only guard the remove
            // calls themselves.
            try {
                if (categoryFragment != null) fragmentTransaction.remove(categoryFragment)
            } catch (ignored: Exception) {
            }
            try {
                if (ordersFragment != null) fragmentTransaction.remove(ordersFragment)
            } catch (ignored: Exception) {
            }
            try {
                if (orderFirstFragment != null) fragmentTransaction.remove(orderFirstFragment)
            } catch (ignored: Exception) {
            }
            try {
                if (openProductFragment != null) fragmentTransaction.remove(openProductFragment)
            } catch (ignored: Exception) {
            }

            if (firstFragment != null) fragmentTransaction.remove(firstFragment)
            fragmentTransaction.commit()
        } catch (ignored: Exception) {
        }
    }

    // Opens the cart: as a web page with the stored cart URL when the web view interface is
    // enabled, otherwise as the cart screen with the cart item checked in the bottom menu.
    private fun openCartScreen(view: View?) {
        try {
            var isBottomVisible: String? = ""
            val gson = Gson()
            var settingResponse: List<SettingResponse> = ArrayList()
            // The cart page URL is the value of the "ams_wc_cart_url" setting, with the last match
            // winning. A parse failure leaves it "", and the web branch still passes that empty
            // link on.
            try {
                val responseSettingString =
                    NewSharedPreference.getInstance().getString("responseSettingData")
                val lab = gson.fromJson(
                    responseSettingString, Array<SettingResponse>::class.java
                )
                settingResponse = lab.toList()

                for (i in settingResponse.indices) {
                    if (settingResponse[i].id.equals("ams_wc_cart_url")) {
                        isBottomVisible = "${settingResponse[i].value}"
                    }
                }
            } catch (e: Exception) {
                isBottomVisible = ""
            }
            // With the web view interface enabled (value 1), the cart is shown as a web page in
            // CustomerPageDetailsCustomFragment; otherwise it is shown as CustomerCartFragment.
            // Both are added over this screen in homeContainer with tag "FirstFragment" and a back
            // stack entry.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!
                    .product_settings!!.enable_web_view_interface_bool == 1) {
                Log.e("ams_wc_cart_url", "$isBottomVisible")
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val args = Bundle()
                    args.putString("link", isBottomVisible)
                    val bottomSheet: Fragment = CustomerPageDetailsCustomFragment()

                    bottomSheet.arguments = args

                    // Uses the manager that onCreateView stored in the companion. If it was never
                    // set, the access throws and the catch prints the trace.
                    val fragmentTransaction = manager.beginTransaction()
                    val n = manager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)

                    fragmentTransaction.add(
                        R.id.homeContainer, bottomSheet, "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    Log.e("isStatusBottom", "true")
                    var isBottom = ""
                    // Finds the last bottom-menu item of type "cart" and keeps its index as a
                    // string. It also sets "FromBottom" to "1", so the back callback later closes
                    // the activity; each non-cart item writes "from" = "post". Items [home,
                    // search, category, cart, account] give "3" and check action_cart. No cart
                    // item, or an index above 4, checks nothing.
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                                "cart"
                            )
                        ) {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")

                            Log.e("isBottom", i.toString())
                            isBottom = i.toString()
                        } else {
                            NewSharedPreference.getInstance().putString("from", "post")

                            Log.e("isBottom", "2")
                        }
                    }
                    when (isBottom) {
                        "0" ->
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                                .setChecked(true)
                        "1" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                                .setChecked(true)
                        }
                        "2" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                                .setChecked(true)
                        }
                        "3" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                                .setChecked(true)
                        }
                        "4" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                                .setChecked(true)
                        }
                    }


                    // Marks the bottom-menu origin before the cart is added with a back arrow
                    // ("iv_back" = "yes").
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val args = Bundle()
                    args.putString("iv_back", "yes")
                    val bottomSheet: Fragment = CustomerCartFragment()
                    // fragmentManager is this fragment's manager, or null when the fragment is
                    // detached, in which case the !! throws.
                    val manager = fragmentManager
                    bottomSheet.arguments = args
                    val fragmentTransaction = manager!!.beginTransaction()
                    val n = manager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)

                    fragmentTransaction.add(
                        R.id.homeContainer, bottomSheet, "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // On failure, the cart is added again without the bottom-menu step; a second
                    // failure is swallowed.
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")

                        val args = Bundle()
                        args.putString("iv_back", "yes")
                        val bottomSheet: Fragment = CustomerCartFragment()
                        val manager = fragmentManager
                        bottomSheet.arguments = args
                        val fragmentTransaction = manager!!.beginTransaction()
                        val n = manager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)

                        fragmentTransaction.add(
                            R.id.homeContainer, bottomSheet, "FirstFragment"
                        )
                        fragmentTransaction.commit()
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            // Reached when, for instance, selectedNewStore or its theme is null in the web-view
            // check. The same bottom-menu and cart steps then run again.
            try {
                Log.e("isStatusBottom", "true")
                var isBottom = ""
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                            "cart"
                        )
                    ) {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")

                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        NewSharedPreference.getInstance().putString("from", "post")

                        Log.e("isBottom", "2")
                    }
                }
                when (isBottom) {
                    "0" ->
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                            .setChecked(true)
                    "1" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                            .setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                            .setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                            .setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                            .setChecked(true)
                    }
                }


                NewSharedPreference.getInstance().putString("isBottom", "1")

                val args = Bundle()
                args.putString("iv_back", "yes")
                val bottomSheet: Fragment = CustomerCartFragment()
                val manager = fragmentManager
                bottomSheet.arguments = args
                val fragmentTransaction = manager!!.beginTransaction()
                val n = manager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(
                    R.id.homeContainer, bottomSheet, "FirstFragment"
                )
                fragmentTransaction.commit()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val args = Bundle()
                    args.putString("iv_back", "yes")
                    val bottomSheet: Fragment = CustomerCartFragment()
                    val manager = fragmentManager
                    bottomSheet.arguments = args
                    val fragmentTransaction = manager!!.beginTransaction()
                    val n = manager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)

                    fragmentTransaction.add(
                        R.id.homeContainer, bottomSheet, "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    // Click handler for the list-layout button
    private fun listPatternClick(view: View) {
        // Writes "list" under Constants.patterType, then branches on the stored value: "list"
        // gives one column, anything else two. Unlike the list button's handler, it swaps the
        // layout manager in place and notifies the adapter instead of starting a new load.
        NewSharedPreference.getInstance().putString(Constants.patterType, "list")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }

        pagginProductAdapter.notifyDataSetChanged()
    }

    // Click handler for the grid-layout button
    private fun gridPatternClick(view: View) {
        // Same as listPatternClick, after storing "grid" under Constants.patterType.
        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }

        pagginProductAdapter.notifyDataSetChanged()
    }

    /**
     * Configures the list and starts loading. The last layout manager set wins: a
     * GridLayoutManager with one span for "list" and two otherwise. withLoadStateHeaderAndFooter
     * wraps the adapter in a ConcatAdapter with LoaderStateAdapter rows at both ends, whose retry
     * calls pagginProductAdapter.retry(). A pending "shortingValue" or filter selection routes to
     * _setupFilterAndShorting. Otherwise, or when that throws, getViewAllProducts builds the URL.
     * Each call launches one more collector.
     */
    private fun initRecyclerview() {
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL, false)
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not change its own
        // size, so item updates need no full relayout of the parent.
        _recyclerProducts!!.setHasFixedSize(true)
        if(patterType =="list"){
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(),1)
        }else{
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(),2)
        }
        _recyclerProducts!!.adapter = pagginProductAdapter .withLoadStateHeaderAndFooter(
            LoaderStateAdapter { pagginProductAdapter.retry() },
            LoaderStateAdapter { pagginProductAdapter.retry() }
        )
        // Shown here. The load-state listeners in _setupFilterAndShorting hide it when that path
        // runs.
        _productProgress!!.visibility = View.VISIBLE
        try {
        if (!NewSharedPreference.getInstance().getString("shortingValue").equals("")) {
            _setupFilterAndShorting()
        }else if(!NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED).equals("")) {
            _setupFilterAndShorting()
        }else {
            getViewAllProducts()
        }
    } catch (e: Exception) {
        getViewAllProducts()
    }
    }


    /**
     * Builds the request URL for the current case and stores it under Constants.finalUrl. It then
     * collects mainViewModel.getAllProducts and passes each PagingData to ProductPagingSubmitter
     * with this fragment. A non-empty _searchKeyWord takes precedence over the section. Each
     * branch launches its own launchWhenStarted coroutine, and collectLatest cancels the previous
     * handling when a new PagingData arrives.
     */
    fun getViewAllProducts() {
        if (_searchKeyWord != "") {
            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
            // Search URL: the keyword is URL-encoded as UTF-8, so "red shoes" becomes "red+shoes",
            // and results are ordered by popularity. The sort, filter and bottom bars are hidden
            // for search results.
            NewSharedPreference.getInstance().putString(Constants.finalUrl,
                "${NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)}?&search=${URLEncoder.encode(_searchKeyWord.toString(), "UTF-8")}&orderby=popularity")
            Log.e("_finalUrl",
                NewSharedPreference.getInstance().getString(Constants.finalUrl))
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllProducts.collectLatest {
                    ProductPagingSubmitter(this@ProductListScreenFragment).submit(it)
                }
            }
        } else {
            when (sectionName) {
                "" -> {
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }
                    // With no category id from the bundle, the id stored under Constants.itemId is
                    // used.
                    if(categoryId == "")
                    {
                        categoryId = NewSharedPreference.getInstance().getString(Constants.itemId)
                    }
                    // With categoryId "15", title "Shoes", the default order and out-of-stock
                    // items hidden, this gives
                    // base?category=15&category_title=Shoes&order=desc&orderby=popularity&stock_status=instock.
                    // The title is not encoded, so spaces or "&" in it pass through as they are.
                    NewSharedPreference.getInstance()
                        .putString(Constants.finalUrl, "${NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)}?category=${categoryId}" +
                                "&category_title=${title}&order=${order_}&orderby=${orderBy}$stock_status")

                    Log.e("FinalProductUrl",
                        NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            ProductPagingSubmitter(this@ProductListScreenFragment).submit(it)
                        }
                    }
                }
                "new_products" -> {
                    // New products ignore the store default and always sort by date, newest first.
                    orderBy = "date"
                    order_ = "desc"
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                    NewSharedPreference.getInstance().putString(Constants.finalUrl,
                        "${
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomerProductsApi)
                        }?order=${order_}&orderby=${orderBy}${stock_status}")
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            ProductPagingSubmitter(this@ProductListScreenFragment).submit(it)
                        }
                    }
                }
                "sale_products" -> {
                    Log.e("Status1", "Done")
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                    // Sale products hide the list here. The URL sends on_sale=1 and orderby,
                    // without an order value.
                    _recyclerProducts!!.visibility = View.GONE
                    NewSharedPreference.getInstance().putString(Constants.finalUrl,
                        "${
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomerProductsApi)
                        }?on_sale=1&orderby=${orderBy}${stock_status}")
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllProducts.collectLatest {
                            ProductPagingSubmitter(this@ProductListScreenFragment).submit(it)
                        }
                    }
                }
                "featured_products" -> {
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        }
                        // Featured products use the search API with featured=1 and the current
                        // order pair, without the stock filter.
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,
                            "${
                                NewSharedPreference.getInstance()
                                    .getString(Constants.getCustomerSearchProductApi)
                            }?featured=1&order=${order_}&orderby=${orderBy}")
                        Log.e("_finalUrl",
                            NewSharedPreference.getInstance().getString(Constants.finalUrl))
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllProducts.collectLatest {
                                ProductPagingSubmitter(this@ProductListScreenFragment).submit(it)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    /**
     * Applies the store theme to the toolbar and wires the header, search, sort and filter
     * controls. The colour and visibility steps sit in separate try blocks, so one missing theme
     * field skips only that step, while the click listeners are set unguarded. The bottom-menu
     * block at the end expects baseStyle loaded at the start.
     */
    private fun _setUiColor() {
        try {
            Log.e("isPagger","2")
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style


            try {
                // A non-empty portal_data value is used as a CSS background and rendered in the
                // toolbar web view. An empty value uses header_primary_color as a solid colour. A
                // null portal_data throws on the !!, and the catch applies the solid colour.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isNullOrEmpty()) {
                    requireView()._relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))

                } else {
                    val htmlForHeaderPrimay: String =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";" + "</body>"



                    requireView()._toolbarwebview.visibility = View.VISIBLE
                    val headerPrimayHtml =
                        "<html><body>" + htmlForHeaderPrimay + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // Loaded as UTF-8 text/html with an empty base URL; the web view is made
                    // visible only in this branch.
                    requireView()._toolbarwebview.loadDataWithBaseURL(
                        "",
                        headerPrimayHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )

                }

            }catch (e:Exception){
                try {
                    requireView()._relativeToolbar.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_primary_color.toString()
                            )
                        )
                    )
                } catch (exp: Exception) {
                }
            }

            try {
                // An empty first secondary hex uses header_secondary_color for the back, cart and
                // search icons and the heading. This branch leaves the search field and clear icon
                // in their layout colours.
                if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                    requireView()._imageBack.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView().imageCartIcon.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._imageSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._tootlbarHeading.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()

                            )
                        )
                    )
                } else {
                    // Alpha is a fraction turned into a whole percent: 0.5 gives 50.0, formatted
                    // as "50" in the English locale. Utils.ChangeAlphavalue turns that percentage
                    // into the prefix placed before the hex digits without "#", so "#1A2B3C"
                    // becomes that prefix followed by "1A2B3C".
                    var opacity =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / 1 * 100

                    var doubleString = String.format(Locale.ENGLISH, "%.0f", opacity)
                    val rgb =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace(
                            "#",
                            ""
                        )
                    var alpha =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    val finalColorCode = Utils.ChangeAlphavalue(doubleString) + rgb

                    requireView()._imageBack.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView().imageCartIcon.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView()._imageSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView()._tootlbarHeading.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode
                            )
                        )
                    )

                    requireView().searchEdittext.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode

                            )
                        )
                    )

                    requireView().searchEdittext.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode

                            )
                        )
                    )


                    requireView().clearSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                finalColorCode

                            )
                        )
                    )


                }

            } catch (e: Exception) {

                // When reading the secondary colour object fails, the icons, heading and search
                // views all fall back to header_secondary_color. The two groups have separate try
                // blocks, so a failure in the first still tints the search views.
                try {
                    requireView()._imageBack.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView().imageCartIcon.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._imageSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    requireView()._tootlbarHeading.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()

                            )
                        )
                    )

                } catch (e: Exception) {

                }
                try {
                    requireView().searchEdittext.setTextColor(
                        Color.parseColor(

                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color

                            )
                        )
                    )

                    requireView().searchEdittext.setHintTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_secondary_color

                            )
                        )
                    )


                    requireView().clearSearch.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color

                            )
                        )
                    )
                } catch (e: Exception) {

                }

            }



        } catch (e: Exception) {
        }


        try {
            // header_font_name "Roboto" loads assets/fonts/Roboto.ttf. A missing name or file
            // throws, and the heading keeps its default typeface.
            val fontName =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"

            val typeface: Typeface = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/" + fontName
            )
            requireView()._tootlbarHeading.typeface = typeface
        } catch (e: Exception) {
        }

        // The hamburger sends a back press through the dispatcher, so the callback registered in
        // onCreateView handles it.
        requireView().relateHamburger.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }


        // The badge background colour goes straight to Color.parseColor without
        // Helper.colorcodeverify, so it must already be in "#RRGGBB" or "#AARRGGBB" form.
        // Otherwise parseColor throws, and the text colour is skipped as well.
        try {
            val wrappedDrawable: Drawable =
                DrawableCompat.wrap(requireView().cartMarker.getBackground())
            DrawableCompat.setTint(
                wrappedDrawable,
                (Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            );
            requireView().cartMarker.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            );
        } catch (e: Exception) {


        }


        try {
            // Cart icon rules: with the badge off, the icon is hidden. With the badge on and the
            // web view interface off, it shows. With the web view on and the login module enabled
            // (disable flag 0), it shows. With the web view on and login disabled, it shows only
            // for service "5".
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}" == "5") {
                            requireView().relateCart.visibility = View.VISIBLE
                        } else {
                            requireView().relateCart.visibility = View.GONE
                        }
                    } else {
                        requireView().relateCart.visibility = View.VISIBLE
                    }
                } else {
                    requireView().relateCart.visibility = View.VISIBLE
                }

            } else {
                requireView().relateCart.visibility = View.GONE
            }


        } catch (exp: java.lang.Exception) {
        }


        try {

            // Without sort and filter, the bottom strip is shown at a height of 10, and
            // LayoutParams heights are in pixels.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1) {
                requireView()._linearBottom.visibility = View.GONE
                requireView()._relativeBottom.visibility = View.VISIBLE
                requireView()._relativeShortAndFilter.visibility = View.GONE
                val layoutParam = requireView()._relativeBottom.layoutParams as RelativeLayout.LayoutParams
                layoutParam.height = 10
            } else {
                requireView()._relativeShortAndFilter.visibility = View.VISIBLE
                requireView()._linearBottom.visibility = View.GONE
            }
        } catch (e: Exception) {

        }


        try {
            // The search icon shows only when show_product_search_bool is 1.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool != 1) {
                requireView().relativeSearch.visibility = View.GONE
            } else {
                requireView().relativeSearch.visibility = View.VISIBLE

            }


        } catch (e: Exception) {

        }


        requireView().sortLay.setOnClickListener {
            onSortwithExtrasClick()
        }


        // The sort icon opens the same sort screen as its row.
        requireView()._imageShortBy.setOnClickListener {
            onSortwithExtrasClick()
        }


        // Only the row opens the filter screen; a tap on the filter icon itself toggles the icon's
        // visibility instead.
        requireView().filterLay.setOnClickListener {
            onFilterWithExtrasClick()
        }


        requireView()._imageFilterBy.setOnClickListener {

            // At 0 the icon is made visible and the count moves to 1; at 1 it is hidden and the
            // count returns to 0.
            when(filtersecondtapcount) {
                0 -> {


                    requireView()._imageFilterBy.visibility = View.VISIBLE

                    filtersecondtapcount = 1

                }
                1 -> {

                    requireView()._imageFilterBy.visibility = View.GONE

                    filtersecondtapcount = 0

                }
            }


        }



        // Opens the inline search field in the toolbar, hiding the search icon and the heading.
        requireView().relativeSearch.setOnClickListener {

            requireView()._relativepop.visibility = View.VISIBLE
            requireView().relativeSearch.visibility = View.GONE
            requireView().relativeEditext.visibility = View.VISIBLE
            requireView()._tootlbarHeading.visibility = View.GONE
        }




        // Only the keyboard's search action is handled and consumed; other actions return false
        // and are left to the system. The text is not trimmed before the empty check, so spaces
        // alone still open the search screen, while a trimmed value of "Clear" does nothing.
        requireView().searchEdittext.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val trimmedText = requireView().searchEdittext.getText().toString().trim { it <= ' ' }
                if (trimmedText == "Clear") {

                } else {


                    var searchText: String? = null
                    try {
                        searchText = requireView().searchEdittext.text.toString()
                        if (!searchText.isEmpty()) {

                            // The service, the origin flag and the text are all stored before
                            // Helper.openSearch is called.
                            NewSharedPreference.getInstance().putString(Constants.search,service)
                            NewSharedPreference.getInstance().putString("FromItemList","1")
                            NewSharedPreference.getInstance().putString(Constants.text,searchText)
                            Helper.openSearch(requireActivity(), false)
                        }
                    } catch (e: java.lang.Exception) {
                    }


                }
                return@setOnEditorActionListener true
            }
            false
        }


        // Closes the inline search, empties the field, restores the heading and notifies the
        // adapter. notifyDataSetChanged only rebinds the rows; it does not fetch the list again.
        requireView().clearSearchRelate.setOnClickListener {

            requireView()._relativepop.visibility = View.VISIBLE

            requireView().relativeSearch.visibility = View.VISIBLE

            requireView().relativeEditext.visibility = View.GONE

            requireView().searchEdittext.text.clear()

            requireView()._tootlbarHeading.visibility = View.VISIBLE


            searchRelativecount = 1

            pagginProductAdapter.notifyDataSetChanged()


        }




        try{
            // Extra setup when the list was opened from the bottom menu with a stored item id. The
            // heading shows Constants.item_name in the header font, the badge and hamburger are
            // tinted, and the hamburger, cart and search visibility are computed again. An
            // exception anywhere, such as a null baseStyle, ends the block in the outer catch.
            if(NewSharedPreference.getInstance().getString("FromBottom")=="1" && NewSharedPreference.getInstance().getString(Constants.itemId)!="") {
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
                try {
                    val fontName =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"

                    val typeface: Typeface = Typeface.createFromAsset(
                        requireContext().getAssets(),
                        "fonts/" + fontName
                    )
                    requireView()._tootlbarHeading.typeface = typeface
                    requireView()._tootlbarHeading.setText(NewSharedPreference.getInstance().getString(Constants.item_name))

                } catch (e: Exception) {
                }

                val wrappedDrawable: Drawable =
                    DrawableCompat.wrap(requireView().cartMarker.getBackground())
                DrawableCompat.setTint(
                    wrappedDrawable,
                    (Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
                );
                requireView().cartMarker.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )




                requireView()._imageHamburger.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )



                // An empty or null menu_type hides the hamburger. Otherwise "FromMenu" = "1" hides
                // it, and any other value shows it and hides the back button.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!="") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                        try {
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                requireView().relateHamburger.visibility = View.GONE
                            } else {
                                requireView().relateHamburger.visibility = View.VISIBLE
                                requireView().relateBack.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {
                            requireView().relateHamburger.visibility = View.VISIBLE
                            requireView().relateBack.visibility = View.GONE
                        }


                    } else {
                        requireView().relateHamburger.visibility = View.GONE
                    }
                } else{
                    requireView().relateHamburger.visibility = View.GONE
                }

                try {
                    // Here service "5" always shows the cart when the badge is enabled. For other
                    // services, a disabled login module hides it when the web view is on. With the
                    // web view off and login disabled, the visibility stays as the earlier block
                    // set it.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                        if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}"=="5") {
                            requireView().relateCart.visibility = View.VISIBLE
                        }else{

                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                                    requireView().relateCart.visibility = View.GONE
                                } else {
                                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.service}"=="5") {
                                        requireView().relateCart.visibility = View.VISIBLE
                                    }
                                }

                            } else {
                                requireView().relateCart.visibility = View.VISIBLE
                            }
                        }

                    } else {
                        requireView().relateCart.visibility = View.GONE
                    }

                } catch (exp: java.lang.Exception) {
                }
                try {

                    // Search shows when either product or post search is enabled on the dashboard,
                    // and is hidden otherwise.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1){
                        requireView().relativeSearch.visibility = View.VISIBLE
                    }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1){
                        requireView().relativeSearch.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                        requireView().relativeSearch.visibility = View.GONE
                    } else {
                        requireView().relativeSearch.visibility = View.GONE
                    }
                } catch (e: java.lang.Exception) {
                }

            }else{
                NewSharedPreference.getInstance().putString("isProductListPage", "1")
            }
        }catch (exp:Exception){}


    }

    // Checks the bottom navigation item whose menu entry is the main menu, then opens the side menu
    private fun onBottomMenuClick(){
        var selectedValueFromBottomMenu = ""

        try {
            // The last bottom-menu item of type "main_menu" decides which navigation entry is
            // checked. Indexes 0 to 4 map to home, search, category, cart and account.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.equals("main_menu")){
                    Log.e("isBottom", "" + i)
                    selectedValueFromBottomMenu=""+i
                }else{
                    Log.e("isBottom", "2" )
                }
            }
            when (selectedValueFromBottomMenu) {
                "0" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked=true
                }
                "1" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked=true
                }
                "2" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked=true
                }
                "3" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked=true
                }
                "4" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked=true
                }
            }
        } catch (e: Exception) {

        }

        try {
            // The side menu is added over this screen with a back stack entry, tagged
            // "FirstFragment" like the cart.
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val pfragment =
                CustomerSideMenuFromBottomNaviagtionFragment()
            val pfragManager = fragmentManager

            val pfragTransaction = pfragManager!!.beginTransaction()
            val entryCount = pfragManager.backStackEntryCount
            pfragTransaction.addToBackStack(null)
            pfragTransaction.add(R.id.homeContainer, pfragment, "FirstFragment")
            pfragTransaction.commit()
        } catch (e: Exception) {
        }

    }

    /**
     * Both paths start the same sort activity, without extras.
     */
    private fun onSortClick() {
        try {
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        } catch (e: java.lang.Exception) {
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        }
    }
    /**
     * Passes the title, category id, section name and label to the sort screen inside the "extra"
     * bundle. categoryId "15" is sent as 15, while "" or any non-numeric value is sent as 0. If
     * this throws, a second bundle without the label is sent, and this activity finishes after
     * starting the sort screen.
     */
    private fun onSortwithExtrasClick() {
        try {
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, sectionName)
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
            } catch (e: Exception) {
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
            intent.putExtra("extra", bundle)
            startActivity(intent)

        } catch (e: Exception) {
            val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, sectionName)
            } catch (e: Exception) {
            }
            intent.putExtra("extra", bundle)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    private fun onFilterClick() {
        startActivity(Intent(requireActivity(), CustomerFilterActivity::class.java))
    }
    /**
     * Sends the same extras to the filter screen, except that an empty title is replaced by the
     * section name, such as "new_products".
     */
    private fun onFilterWithExtrasClick() {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, title!!.toString())
        if (title == "") {
            bundle.putString(Constants.TITLE, sectionName)
        }
        try {
            bundle.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())
        } catch (e: Exception) {
            bundle.putInt(Constants.CATEGORY_ID, 0)
        }
        try {
            bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
        } catch (e: Exception) {
            bundle.putString(Constants.SECTION_NAME_LABEL, "0")
        }
        try {
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val intent = Intent(requireActivity(), CustomerFilterActivity::class.java)
            // The filter screen gets the bundle under "extra", the same key this fragment reads
            // its own extraBundle from.
            intent.putExtra("extra", bundle)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }


    // Opens the search screen as a fragment, falling back to the search activity
    private fun onSearchClick() {

        // Adds the search fragment with a back arrow and tag "Porductcart". When the manager is
        // unavailable, the search activity opens instead and the keyboard is closed.
        try {
            Log.e("isStatusBottom", "true")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val pfragment =
                CustomerProductSearchFragment()
            val pfragManager = fragmentManager

            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            pfragment.arguments = bundle
            val pfragTransaction = pfragManager!!.beginTransaction()
            val entryCount = pfragManager.backStackEntryCount
            pfragTransaction.addToBackStack(null)
            pfragTransaction.add(R.id.homeContainer, pfragment, "Porductcart")
            pfragTransaction.commit()
        } catch (e: java.lang.Exception) {
            try {

                val intent = Intent(
                    requireActivity(),
                    CustomerProductSearchActivity::class.java
                )
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")

                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())

            } catch (e: java.lang.Exception) {
            }
        }

    }
    /**
     * Empties the inline search field. requireView throws once the view is gone.
     */
    private fun onClearSearchClick() {
        val edittext: EditText? = requireView().findViewById(R.id.searchEdittext)
        edittext!!.setText("")
    }

    /**
     * On every return to the screen: reapplies a pending sort or filter, refreshes the cart badge,
     * then splits and applies the stored language.
     */
    override fun onResume() {
        super.onResume()
        onDestroyView()
        Log.e("isResume", "1")

        try {
            // A sort or filter left pending under "shortingValue" or Constants.FILTERSELECTED
            // reloads the list through _setupFilterAndShorting. With neither, the current list
            // stays.
            if (NewSharedPreference.getInstance().getString("shortingValue") != "") {
                val mainViewModel: ProductPaggingViewModel by viewModels()
                _setupFilterAndShorting()
            } else if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != "") {
                _setupFilterAndShorting()
            }
        } catch (e: java.lang.Exception) {
        }

        getDataFromCartTable()

        // The stored language code has the form "first-second"
        try {
            // For "en-US", first_ is "en" and second_ is "US". For "en", reading the second part
            // throws, and first_ takes the whole code. applyLanguage always receives the full
            // stored code.
            this.lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val list = lan!!.split("-")
            this.first_ = list[0]
            this.second_ = list[1]
        } catch (e: java.lang.Exception) {
            this.first_ = this.lan
        }
        applyLanguage(requireActivity(), lan!!)

    }

    /**
     * Turns the pending filter and sort into an order and orderby pair, stores the request URL
     * under Constants.finalUrl, and starts paging into pagginProductAdapter. The list is hidden until the load
     * state shows items.
     */
    private fun _setupFilterAndShorting() {
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "2")
        // The list stays hidden until a load-state listener sees rows; when the device is offline
        // it stays hidden.
        _recyclerProducts!!.visibility = View.GONE
        // Fetched from this fragment's ViewModelProvider, which returns the same SettingViewModel
        // on every call.
        settingviewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        filterValue = NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
        // The sort value is consumed here so the next onResume does not apply it again. The filter
        // selection is cleared only in the category branch.
        sortType = NewSharedPreference.getInstance().getString("shortingValue")
        NewSharedPreference.getInstance().putString("shortingValue", "")

        // Offline: NoInternetActivityNew opens and no URL is built.
        if (!Helper.isConnected(requireActivity())) {
            startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
        } else {
            // Handle filterValue
            if (!filterValue.isNullOrBlank()) {
                if (filterValue.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (filterValue.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    // Other filters keep the current sort.
                }

            }

            // Handle sortType
            if (!sortType.isNullOrBlank()) {
                // sortType is applied after filterValue, so it wins: filter "price" with sort
                // "rating" ends as orderby=rating&order=desc. Any sort other than the two price
                // values is sent as orderby with desc.
                if (sortType.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (sortType.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "desc"
                    orderBy = sortType!!
                }
            }

            // API Request building based on section name
            if (sectionName != "") {
                // Only "featured_products" builds a URL in this branch. Any other non-empty
                // section, or a null one, leaves only the refresh at the end.
                if (sectionName == "featured_products") {
                    // PAGE goes back to 1, and paging itself restarts through the refresh at the
                    // end.
                    PAGE = 1
                    var _finalUrl = ""
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != null && NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != ""
                    ) {
                        // A stored filter is appended as extra query text: "min_price=10" becomes
                        // "&min_price=10".
                        _finalUrl =
                            "&" + NewSharedPreference.getInstance()
                                .getString(Constants.FILTERSELECTED)
                    }

                    // Show progress bar when loading new data
                    _productProgress!!.visibility = View.VISIBLE

                    // Build the final API URL for featured products
                    NewSharedPreference.getInstance().putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerSearchProductApi) + "?featured=1&order=" + order_ + "&orderby=" + orderBy + _finalUrl + stock_status
                    )
                    Log.e(
                        "_finalUrlfeatures",
                        NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                    )

                    // Call ViewModel based on the stored isSecond value
                    if (NewSharedPreference.getInstance().getString("isSecond") == "1") {
                        lifecycleScope.launchWhenStarted {
                            // Each PagingData goes into the shared adapter, tied to this
                            // fragment's lifecycle. A load-state listener is added for every
                            // emission, none is removed in this class, and all of them set the
                            // same visibility.
                            mainViewModel1.getAllProducts1.collectLatest { pagingData ->

                                pagginProductAdapter.submitData(this@ProductListScreenFragment.lifecycle, pagingData)

                                // Handle progress bar visibility based on loading state
                                pagginProductAdapter.addLoadStateListener { loadState ->
                                    val isListEmpty = pagginProductAdapter.itemCount == 0
                                    emptyList<Any>()
                                    // The list is hidden on a refresh error or when no rows are
                                    // loaded, so a category with no products leaves an empty area.
                                    // The top progress bar follows the source refresh, and the
                                    // bottom one follows the append.
                                    _recyclerProducts!!.visibility =
                                        if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE

                                    // Show progress bar for first load or list refresh
                                    _productProgress!!.visibility =
                                        if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                                    // Show progress bar at the end for additional loading
                                    moreItemProgress!!.visibility =
                                        if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "2") {
                        lifecycleScope.launchWhenStarted {
                            mainViewModel2.getAllProducts2.collectLatest { pagingData ->

                                pagginProductAdapter.submitData(this@ProductListScreenFragment.lifecycle, pagingData)

                                // Handle progress bar visibility based on loading state
                                pagginProductAdapter.addLoadStateListener { loadState ->
                                    val isListEmpty = pagginProductAdapter.itemCount == 0
                                    emptyList<Any>()
                                    _recyclerProducts!!.visibility =
                                        if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE

                                    // Show progress bar for first load or list refresh
                                    _productProgress!!.visibility =
                                        if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                                    // Show progress bar at the end for additional loading
                                    moreItemProgress!!.visibility =
                                        if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "3") {
                        lifecycleScope.launchWhenStarted {
                            mainViewModel3.getAllProducts2.collectLatest { pagingData ->

                                pagginProductAdapter.submitData(this@ProductListScreenFragment.lifecycle, pagingData)

                                // Handle progress bar visibility based on loading state
                                pagginProductAdapter.addLoadStateListener { loadState ->
                                    val isListEmpty = pagginProductAdapter.itemCount == 0
                                    emptyList<Any>()
                                    _recyclerProducts!!.visibility =
                                        if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE

                                    // Show progress bar for first load or list refresh
                                    _productProgress!!.visibility =
                                        if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                                    // Show progress bar at the end for additional loading
                                    moreItemProgress!!.visibility =
                                        if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                }
            } else {
                // Default case, build URL without sectionName
                PAGE = 1
                var _finalUrl = ""
                // Here the filter is compared only with null, so an empty selection still adds a
                // bare "&", as in "...&orderby=popularity&" followed by stock_status.
                if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != null) {
                    _finalUrl =
                        "&" + NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED)
                }

                // Show loading progress
                _productProgress!!.visibility = View.VISIBLE

                // Build the final API URL without sectionName
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerSearchProductApi) + "?category=" + categoryId + "&category_title=" + title + "&order=" + order_ + "&orderby=" + orderBy + _finalUrl + stock_status
                )
                Log.e(
                    "_finalUrl",
                    NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                )

                // Default ViewModel call when sectionName is empty
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllProducts2.collectLatest { pagingData ->

                        pagginProductAdapter.submitData(this@ProductListScreenFragment.lifecycle, pagingData)

                        // Handle progress bar visibility based on loading state
                        pagginProductAdapter.addLoadStateListener { loadState ->
                            val isListEmpty = pagginProductAdapter.itemCount == 0
                            emptyList<Any>()
                            _recyclerProducts!!.visibility =
                                if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE
                            // Show progress bar for first load or list refresh
                            _productProgress!!.visibility =
                                if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                            // Show progress bar at the end for additional loading
                            moreItemProgress!!.visibility =
                                if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                        }
                    }
                }
                // Cleared after the URL is built, so the next initRecyclerview or onResume takes
                // the plain path.
                NewSharedPreference.getInstance()
                    .putString(Constants.FILTERSELECTED, "")
            }
            // The pagers are cached: a flow collected before replays its old pages, so the shown
            // pages load again from the new URL.
            pagginProductAdapter.refresh()
        }
    }

    /**
     * Ignores the activity argument and applies the language to this fragment's context.
     */
    private fun applyLanguage(activity: Activity, lan: String) {
        Utils.applyLanguage(requireContext(), lan)

    }


    /**
     * Removes the primary navigation fragment when there is one. Otherwise, when "from" is "home",
     * it adds CustomerHomeFragment as primary and commits at once, which is allowed even after
     * state is saved. Any failure clears the page title and finishes the activity.
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val mFragmentManager = parentFragmentManager
            mFragmentManager.beginTransaction()
            val navHostFragment = mFragmentManager.primaryNavigationFragment
            manager.findFragmentByTag("productH")
            if (navHostFragment != null) {
                parentFragmentManager.beginTransaction().remove(navHostFragment).commit()
            } else {
                if (NewSharedPreference.getInstance().getString("from") == "home") {
                    val fragment = CustomerHomeFragment()
                    manager.beginTransaction().apply {
                        add(R.id.homeContainer, fragment, "productH")
                        setPrimaryNavigationFragment(fragment)
                        setReorderingAllowed(true)
                        commitNowAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
        }
    }

    override fun remove(any: String) {
    }

    override fun searchClick(value_: String, text: String) {
    }

    /**
     * Rebuilt from the Room cart table on each getDataFromCartTable call; its size is the badge
     * count.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    // Loads the cart items from the local database and shows their count on the cart marker
    private fun getDataFromCartTable() {
        try {
            // Handler() binds to the calling thread's looper. It is called from onResume on the
            // main thread, so the work posted to it runs there while the query runs on an io
            // thread.
            val handler = Handler()

            val db: AppDataBase? =
                AppDataBase.getAppDatabase(requireActivity())

            // The query runs on Schedulers.io, and doOnNext runs on that same thread, which is why
            // the view updates are posted to the handler.
            Observable.fromCallable { db?.roomDao()?.products }
                .doOnNext { arrListProduct: List<CartTableEntity>? ->


                    handler.post {

                        // Cleared before each rebuild, so repeated onResume calls do not add rows
                        // twice.
                        arrCartData.clear()
                        if (arrListProduct!!.isNotEmpty()) {
                            for (i in 0 until arrListProduct.size) {

                                // Each row is copied into a new CartTableEntity, and the badge is
                                // updated after every add, so three rows show "1", "2", then "3".
                                val arrData = CartTableEntity(
                                    arrListProduct[i].id,
                                    arrListProduct[i].productID,
                                    arrListProduct[i].productVariation,
                                    arrListProduct[i].productNanme,
                                    arrListProduct[i].productImage,
                                    arrListProduct[i].productPrice,
                                    arrListProduct[i].productSaleprice,
                                    arrListProduct[i].stockQuantity,
                                    arrListProduct[i].productManageStock,
                                    arrListProduct[i].productSoldIndividually,
                                    arrListProduct[i].productStatus,
                                    arrListProduct[i].productOnsale,
                                    arrListProduct[i].productQuantity,
                                    arrListProduct[i].productCategory,
                                    arrListProduct[i].productParent_id,
                                    arrListProduct[i].productRewards,
                                    arrListProduct[i].amsPriceToDisplay,
                                    arrListProduct[i].variationId,
                                    arrListProduct[i].status,
                                    arrListProduct[i].virtual,
                                    arrListProduct[i]._productType,
                                    arrListProduct[i]._amsDiscountPercentage,
                                    arrListProduct[i].regular_price,
                                    arrListProduct[i]._productRating,
                                    arrListProduct[i]._productDefault



                                )
                                arrCartData.add(arrData)
                                if (arrCartData.isEmpty()) {
                                    requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                        View.GONE
                                } else {
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                            View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.cartMarker).text =
                                            arrCartData.size.toString()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                        } else {
                            // With no rows the badge is hidden; view?. skips this once the view is
                            // gone.
                            view?.findViewById<TextView>(R.id.cartMarker)?.visibility =
                                View.GONE
                        }
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Static state shared by all instances: the latest context and the latest fragment's parent
     * manager, both set in onCreateView. Reading either before it is set throws
     * UninitializedPropertyAccessException, which the click helpers catch.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        @SuppressLint("StaticFieldLeak")
        private lateinit var manager: FragmentManager
        /**
         * Creates an instance without arguments, so a dashboard or extra bundle must supply any
         * section or category.
         */
        fun newInstance() = ProductListScreenFragment()
        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Returns the stored context; throws if setContext has not run.
         */
        val appContext: Context get() {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }

        // Editor action handler: consumes only the search action
        private fun onSetUiColorKey(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            return when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> true
                else -> false
            }
        }
        private fun onInitStatus(initializationStatus: InitializationStatus) {}
        /**
         * Opens product details for a tapped item. Each parameter goes into the arguments under
         * its own key for BottomProductDetailsFragment, which is added over the list with tag
         * "OpenProduct" and a back stack entry; both back paths remove that tag. Any failure,
         * including an unset manager, is swallowed.
         */
        fun _clickNormalProduct(
            id: String, sale_price: String, price: String, on_sale: String,
            tax_status: String, manage_stock: String, ams_price_to_display: String, name: String,
            short_description: String, related_ids: String, sku: String, description: String,
            regular_price: String, stock_status: String, average_rating: String,
            type: String, ams_product_discount_percentage: String, src: String,
            _stockQty: String, _backOrder: String, _ratingCount: String
        ) {
            try {
                // "isBottom" = "1" is one of the values that make a later list take its fragment
                // arguments instead of the intent bundle.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isProductListPage", "1")

                val arguments = Bundle()
                arguments.putString("_productId", id.toString())
                arguments.putString("_productSalePrice", sale_price.toString())
                arguments.putString("_productPrice", price.toString())
                arguments.putString("_taxStatus", tax_status.toString())
                arguments.putString("_onSale", on_sale.toString())
                arguments.putString("_manageStock", manage_stock.toString())
                arguments.putString("_productAmsPrice", ams_price_to_display.toString())
                arguments.putString(
                    "_productName",
                    name.toString()
                )
                arguments.putString(
                    "_productShortDescription",
                    short_description.toString()
                )
                arguments.putString(
                    "_relatedProductId",
                    related_ids.toString()
                )
                arguments.putString(
                    "_skuCode",
                    sku.toString()
                )
                arguments.putString(
                    "_mainDescription",
                    description.toString()
                )
                arguments.putString(
                    "_regularPrice",
                    regular_price.toString()
                )
                arguments.putString(
                    "_stockStatus",
                    stock_status.toString()
                )
                arguments.putString(
                    "_rating",
                    average_rating.toString()
                )
                arguments.putString(
                    "_productType",
                    type.toString()
                )
                arguments.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                arguments.putString(
                    "_productAmsPrice",
                    ams_price_to_display.toString()
                )
                try {
                    arguments.putString(
                        "_stockQty",
                        _stockQty.toString()
                    )
                    arguments.putString(
                        "_backorder",
                        _backOrder.toString()
                    )
                } catch (e: Exception) {
                }
                try {
                    arguments.putString(
                        "_ratingCount",
                        _ratingCount
                    )
                } catch (e: Exception) {
                    arguments.putString(
                        "_ratingCount",
                        ""
                    )
                }


                try {
                    arguments.putString(
                        "_productImage",
                        src.toString()
                    )
                } catch (e: Exception) {
                    arguments.putString(
                        "_productImage",
                        ""
                    )
                }
                val fragment = BottomProductDetailsFragment()
                fragment.arguments = arguments
                val ft = manager.beginTransaction()
                val count = manager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragment, "OpenProduct")
                ft.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * Opens a product's page in CustomerPageDetailsCustomFragment with the given link. The
         * fragment is added over the list under tag "FirstFragment" with a back stack entry, and
         * failures are printed.
         */
        fun _clickProductWebView(string: String) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val arguments = Bundle()
                arguments.putString("link", string.toString())
                val fragmentListScreen = CustomerPageDetailsCustomFragment()
                fragmentListScreen.arguments = arguments
                val ft = manager.beginTransaction()
                val count = manager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragmentListScreen, "FirstFragment")
                ft.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

    }
}

/** The views of productlist_fragment that _setUiColor reads from the screen's root view. */
private val View._relativeToolbar: RelativeLayout get() = findViewById(R.id._relativeToolbar)
/**
 * Each of these properties looks its view up again on every access; nothing is cached.
 */
private val View._toolbarwebview: WebView get() = findViewById(R.id._toolbarwebview)
private val View._imageBack: ImageView get() = findViewById(R.id._imageBack)
private val View.imageCartIcon: ImageView get() = findViewById(R.id.imageCartIcon)
private val View._imageSearch: ImageView get() = findViewById(R.id._imageSearch)
private val View._tootlbarHeading: TextView get() = findViewById(R.id._tootlbarHeading)
private val View.searchEdittext: EditText get() = findViewById(R.id.searchEdittext)
private val View.clearSearch: ImageView get() = findViewById(R.id.clearSearch)
private val View.relateHamburger: View get() = findViewById(R.id.relateHamburger)
private val View.cartMarker: TextView get() = findViewById(R.id.cartMarker)
private val View.relateCart: RelativeLayout get() = findViewById(R.id.relateCart)
private val View._linearBottom: LinearLayout get() = findViewById(R.id._linearBottom)
private val View._relativeBottom: RelativeLayout get() = findViewById(R.id._relativeBottom)
private val View._relativeShortAndFilter: LinearLayout get() = findViewById(R.id._relativeShortAndFilter)
private val View.relativeSearch: View get() = findViewById(R.id.relativeSearch)
private val View.sortLay: View get() = findViewById(R.id.sortLay)
private val View._imageShortBy: ImageView get() = findViewById(R.id._imageShortBy)
private val View.filterLay: View get() = findViewById(R.id.filterLay)
private val View._imageFilterBy: ImageView get() = findViewById(R.id._imageFilterBy)
private val View._relativepop: View get() = findViewById(R.id._relativepop)
private val View.relativeEditext: View get() = findViewById(R.id.relativeEditext)
private val View.clearSearchRelate: View get() = findViewById(R.id.clearSearchRelate)
private val View._imageHamburger: ImageView get() = findViewById(R.id._imageHamburger)
private val View.relateBack: RelativeLayout get() = findViewById(R.id.relateBack)

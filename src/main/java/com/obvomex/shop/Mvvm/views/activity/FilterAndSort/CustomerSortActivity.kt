/*
 * Shows a one-tap list of sort options read from cached shop settings, and saves the chosen option
 * to shared preferences before closing. onCreate makes the status bar transparent, stores a
 * product-search URL under Constants.finalUrl, starts collecting the view model's product flow and
 * reads title, category and section from the "extra" bundle. It then calls initView and then
 * setUiColor, in that order, because setUiColor tints views that initView looks up. initView
 * parses the stored settings JSON into the label list and hands it to CustomerSortAdapter, with
 * this activity as its SortClick. A tap lands in sortClick, which updates the "isSecond" and
 * "shortingValue" preferences and finishes the activity.
 */
package com.obvomex.shop.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.R
import com.obvomex.shop.Mvvm.adapter.FilterAndSort.CustomerSortAdapter
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.SortClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.viewmodel.ProductPaggingViewModel
import com.obvomex.shop.Utils.Helper
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

@AndroidEntryPoint(AppCompatActivity::class)
class CustomerSortActivity : Hilt_CustomerSortActivity(), SortClick {
    var extras: Bundle? = null
    private lateinit var sort_recycler: RecyclerView
    var baseStyle: BaseStyle? = null
    /**
     * Holds the visible labels. initView clears and refills it, then sorts it case-insensitively
     * before the adapter gets it.
     */
    internal var sortTypeArrayList = ArrayList<String>()
    var adapter: CustomerSortAdapter? = null
    var _relativeToolbar: RelativeLayout? = null
    var _toolbarwebview: WebView? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageCross: ImageView? = null
    var imageCartIcon: ImageView? = null
    var relateCart: RelativeLayout? = null
    /**
     * Keeps "" when the bundle lacks a section name or is missing.
     */
    private var sectionName: String? = ""
    private var categoryId = ""
    private var title = ""
    /**
     * Created through the viewModels delegate, so the instance is scoped to this activity and is
     * first built when onCreate collects getAllProducts1.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels()

    var sortClick: SortClick? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_sort)
        // Lets the layout draw behind a transparent status bar; any failure here is only printed
        // and does not stop setup.
        try {
            val window: Window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Builds the URL from the stored customer search API plus a featured query with empty
            // order and orderby, overwriting whatever finalUrl held before. For a stored API value
            // A the result is A + "?featured=1&order=&orderby=".
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()
                    .getString(Constants.getCustomerSearchProductApi) + "?featured=1&order=&orderby="
            )
            // Collection starts once the activity reaches STARTED, and collectLatest drops
            // unfinished handling when a new value arrives; the block does nothing with the
            // emitted values.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllProducts1.collectLatest {

                }
            }
        } catch (e: Exception) {

        }

        // Callers pass their data in a nested bundle under the key "extra"; without it, title and
        // categoryId keep their "" defaults.
        extras = intent.getBundleExtra("extra")
        if (extras != null) {
            title = Html.fromHtml(extras!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
            // Bundle.getInt returns 0 for an absent key, so a bundle without a category id yields
            // "0" here.
            categoryId = extras!!.getInt(Constants.CATEGORY_ID).toString()
        }
        try {
            // With no "extra" bundle, extras!! throws, and sectionName keeps its initial "".
            sectionName = extras!!.getString(Constants.sectionName)
        } catch (e: Exception) {
        }
        initView()
        setUiColor()
    }

    fun initView() {
        // The activity registers itself as the click callback the adapter calls back into.
        sortClick = this
        // Starts with an empty list; the real labels arrive through updateSortList at the end of
        // this method.
        adapter = CustomerSortAdapter(ArrayList(), sortClick!!)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _toolbarwebview = findViewById(R.id._toolbarwebview)
        relateBack = findViewById(R.id.relateBack)
        relateCross = findViewById(R.id.relateCross)
        relateCart = findViewById(R.id.relateCart)
        _imageCross = findViewById(R.id._imageCross)
        imageCartIcon = findViewById(R.id.imageCartIcon)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        sort_recycler = findViewById(R.id.sort_recycler)

        // The cross button closes the screen; its icon is hidden while its container stays
        // clickable.
        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.VISIBLE
        _imageCross!!.visibility = View.GONE
        _tootlbarHeading!!.text = getString(R.string.sortBy)
        relateCross!!.setOnClickListener {
            finish()
        }

        try {
            // Reads the cached settings array as a JSON string; a missing or malformed value
            // throws or yields no match, and in both cases the list stays empty.
            val responseType = NewSharedPreference.getInstance().getString(
                "responseSettingData"
            )
            val gson = Gson()
            val searchResponse =
                gson.fromJson(responseType, Array<SettingResponse>::class.java).toList()
            for (data in searchResponse) {
                // Only this setting entry supplies labels; if several entries match, the last one
                // wins because each match clears the list first.
                if (data.id == "woocommerce_default_catalog_orderby") {
                    sortTypeArrayList.clear()


                    // Turns the options' text form into key=value pieces. For "{price=A, date=B,
                    // rating=C, popularity=D, menu_order=E}" the pieces are "price=A", "date=B"
                    // and so on.
                    val options = data.options.toString()
                        .replace("{", "")
                        .replace("}", "")
                        .split(",")
                        .map { it.trim() }

                    // Each piece is trimmed after splitting, so the space after each comma is
                    // dropped before the labels are stored and sorted below.
                    val price = options[0].replace("price=", "")
                    // Labels are taken by position, not by key, so the options must list price,
                    // date, rating, popularity and menu_order in that order. With fewer than five
                    // pieces the index throws before any add, and the list stays empty after the
                    // clear above.
                    val date = options[1].replace("date=", "")
                    val rating = options[2].replace("rating=", "")
                    val popularity = options[3].replace("popularity=", "")
                    val menuOrder = options[4].replace("menu_order=", "")


                    sortTypeArrayList.add(price)
                    sortTypeArrayList.add(date)
                    sortTypeArrayList.add(rating)
                    sortTypeArrayList.add(popularity)
                    sortTypeArrayList.add(menuOrder)
                    // A fixed sixth label is always appended after the five from settings.
                    sortTypeArrayList.add("Sort by price (desc)")

                }
            }
        } catch (e: Exception) {

        }
        sort_recycler.layoutManager = LinearLayoutManager(this)
        sort_recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)


        // Sorting ignores case, so the on-screen order does not follow the settings order; "a",
        // "B", "c" stays in that order instead of "B", "a", "c".
        sortTypeArrayList.sortWith(String.CASE_INSENSITIVE_ORDER);
        sort_recycler.adapter = adapter
        adapter!!.updateSortList(sortTypeArrayList)


    }

    /**
     * Colours the toolbar from the selected store's theme. Every step falls back or gives up
     * silently, so a missing theme leaves the layout's default look.
     */
    fun setUiColor() {
        try {
            NewSharedPreference.getInstance().selectedNewStore?.let {
                baseStyle = it.theme!!.base_style
                try {
                    // An empty portal_data means a plain colour is used. A null portal_data throws
                    // at !! and lands in the catch, which applies the same plain colour.
                    if (baseStyle?.header_primary_color_object?.portal_data!!.isEmpty()) {
                        _relativeToolbar!!.setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle?.header_primary_color
                                )
                            )
                        )
                    } else {
                        val gradientColor =
                            baseStyle!!.header_primary_color_object?.portal_data!!
                        // The gradient string is placed straight into a CSS background rule and
                        // shown in the toolbar's WebView, which is made visible only on this path.
                        val myHtmlString =
                            "<body style=\"background:$gradientColor;" + "</body>"


                        _toolbarwebview!!.visibility = View.VISIBLE
                        val input = "<html><body>$myHtmlString" +
                                "<p style=\"color:green;\"></p>\n" +
                                "</body></html>"
                        _toolbarwebview!!.loadDataWithBaseURL(
                            "",
                            input,
                            "text/html",
                            "UTF-8",
                            null
                        );
                    }
                } catch (e: Exception) {
                    try {
                        _relativeToolbar!!.setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle?.header_primary_color
                                )
                            )
                        )
                    } catch (e: Exception) {
                    }
                }

                try {
                    // When the first secondary colour has no hex, the plain header_secondary_color
                    // tints the icons and heading; a missing object or empty colour list throws,
                    // and the catch does the same.
                    if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                        _imageCross!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_secondary_color.toString()
                                )
                            )
                        )

                        findViewById<ImageView>(R.id._imageBack)!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_secondary_color.toString()
                                )
                            )
                        )
                        _tootlbarHeading!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_secondary_color.toString()
                                )
                            )
                        )

                    } else {

                        val alphaValue =
                            baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble()
                        // Converts the alpha fraction to a whole percentage, e.g. alpha 0.5 gives
                        // "50" and 0.333 gives "33".
                        val percentageValue =
                            String.format(Locale.ENGLISH, "%.0f", alphaValue / 1 * 100)
                        // Strips "#" so the hex can be joined after the alpha part.
                        val secondary =
                            baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                                .replace(
                                    "#", ""
                                )
                        val secondaryColor =
                            baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                        val colorcodeverify = Utils.ChangeAlphavalue(percentageValue.toString())

                        // Puts the alpha part from Utils.ChangeAlphavalue before the bare hex,
                        // e.g. its result for "50" followed by "FF0000". That string then passes
                        // through Helper.colorcodeverify before parsing.
                        val secondaryWithAlpha = "$colorcodeverify$secondary"
                        _imageCross!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(secondaryWithAlpha)
                            )
                        )
                        findViewById<ImageView>(R.id._imageBack)!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(secondaryWithAlpha)
                            )
                        )
                        _tootlbarHeading!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(secondaryWithAlpha)
                            )
                        )

                    }
                } catch (e: Exception) {
                    // Any error in the alpha path falls back to the plain secondary colour for all
                    // three views.
                    try {
                        _imageCross!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_secondary_color.toString()
                                )
                            )
                        )

                        findViewById<ImageView>(R.id._imageBack)!!.drawable.setTint(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_secondary_color.toString()
                                )
                            )
                        )
                        _tootlbarHeading!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle!!.header_secondary_color.toString()
                                )
                            )
                        )
                    } catch (e: Exception) {
                    }
                }

                // A font name N loads assets/fonts/N.ttf; a missing asset throws, and the outer
                // catch leaves the heading's default typeface. This step still runs when the
                // colour blocks above failed, since each has its own catch.
                val headerfontName =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name

                val fontName = "$headerfontName.ttf"
                val font = Typeface.createFromAsset(assets, "fonts/$fontName")
                _tootlbarHeading!!.typeface = font

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Trace of the "isSecond" update: "1" becomes "2" and then, at the second check, "3"; "2"
     * becomes "3"; any other value, including "3" or unset, becomes "1". So repeated taps
     * alternate between "1" and "3".
     */
    override fun sortClick(id: String) {
        try {
            if (NewSharedPreference.getInstance().getString("isSecond") == "1") {
                NewSharedPreference.getInstance().putString("isSecond", "2")
            }
            if (NewSharedPreference.getInstance().getString("isSecond") == "2") {
                NewSharedPreference.getInstance().putString("isSecond", "3")

            } else {
                NewSharedPreference.getInstance().putString("isSecond", "1")
            }
        } catch (e: Exception) {

        }
        // The chosen id is stored under "shortingValue" before this activity finishes. It is
        // written even if the isSecond update failed.
        NewSharedPreference.getInstance().putString("shortingValue", id)
        Log.e("shotingvalue", NewSharedPreference.getInstance().getString("shortingValue").toString())

        finish()
    }

    /**
     * Closes the screen without saving any sort choice, leaving "shortingValue" as it was.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}

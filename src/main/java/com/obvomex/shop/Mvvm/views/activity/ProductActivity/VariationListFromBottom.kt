/*
 * Shows the variation options passed in the intent as a vertical list, and writes the chosen one
 * back into BottomProductDetailsFragment's static state before closing. onCreate reads the
 * "option", "_variationPosition", "_heading" and "_defaultValue" extras, builds
 * CustomeProductVariationAdapter with this activity as its click listener, then calls _setUiColor
 * to theme the toolbar from the selected store's BaseStyle. The adapter calls adapterClick on a
 * selection, which records the value under the variation position and finishes. Each theming step
 * catches its own failures, and most fall back to plain header colors.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.adapter.ProductVariation.CustomeProductVariationAdapter
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.obvomex.shop.Mvvm.presenter.VariationItemClick
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.views.fragment.BottomProductDetailsFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class VariationListFromBottom : AppCompatActivity(), VariationItemClick {

    /**
     * Set to this activity in onCreate and handed to the adapter, so item clicks come back to
     * adapterClick.
     */
    var variationItemClick: VariationItemClick? = null
    lateinit var productResponseModel: ProductResonseModel
    /**
     * Kept as text and converted to Int only in adapterClick.
     */
    var _variationPosition: String? = null
    var _heading: String? = null
    /**
     * Passed to the adapter as its last argument; if it is null, the adapter is never built.
     */
    var _defaultValue: String? = null
    lateinit var option: ArrayList<String>

    var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)

        // Both close handlers finish without a result, and only the back button is shown
        // (relateCross is hidden below).
        findViewById<RelativeLayout>(R.id.relateCross).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.relateBack).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.relateCross).visibility = View.GONE
        findViewById<ImageView>(R.id.imageCartIcon).visibility = View.GONE

        variationItemClick = this
        // All four extras share one try. The first missing extra throws at its !!, and every field
        // after it stays null; for example, a missing "_heading" also leaves _defaultValue null
        // and the toolbar title unset.
        try {
            // This assignment keeps option initialized, as an empty list, even when the extra
            // below is missing, so reading it later does not throw an uninitialized lateinit
            // error.
            option = ArrayList()
            option = intent.getStringArrayListExtra("option")!!
            _variationPosition = intent.getStringExtra("_variationPosition")!!
            _heading = intent.getStringExtra("_heading")!!
            _defaultValue = intent.getStringExtra("_defaultValue")!!
            findViewById<TextView>(R.id._tootlbarHeading).text = _heading
            Log.e("optionss", option.toString())
            Log.e("optionss", _variationPosition.toString())

        } catch (e: java.lang.Exception) {
            Log.e("options1", e.toString())
            e.printStackTrace()
        }
        // If _defaultValue is null, the !! throws into the empty catch, and the RecyclerView gets
        // no adapter, so the screen shows no options.
        try {
            val adapter = CustomeProductVariationAdapter(
                option, variationItemClick!!, this@VariationListFromBottom,
                _defaultValue!!
            )
            findViewById<RecyclerView>(R.id.recycler_variation).layoutManager =
                LinearLayoutManager(this@VariationListFromBottom, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_variation).adapter = adapter
        } catch (ex: Exception) {

        }
        _setUiColor()
    }

    /**
     * Separate try blocks let the status bar, toolbar background, icon tint and font fail on their
     * own. The outer try catches a missing store or theme and skips all of them.
     */
    private fun _setUiColor() {
        try {
            val _dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            val _theme: Theme = _dataStore.theme!!
            baseStyle = _theme.base_style

            this.getWindow()
            try {
                val window: Window = this.getWindow()
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Lets the layout extend under the now transparent status bar, so the toolbar
                // color shows behind it.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // With empty portal_data, the toolbar gets the solid header_primary_color.
                // Otherwise portal_data becomes the CSS background of a small HTML page shown in
                // the toolbar WebView. A null anywhere in the chain throws, and the catch paints
                // the solid color instead.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                    val includedLayout: RelativeLayout =
                        findViewById<RelativeLayout>(R.id._relativeToolbar)
                    includedLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    val data: String =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                    findViewById<WebView>(R.id._toolbarwebview).setVisibility(View.VISIBLE)
                    val webdata =
                        ("<html><body>" + data + "<p style=\"color:green;\"></p>\n" + "</body></html>")
                    findViewById<WebView>(R.id._toolbarwebview).loadDataWithBaseURL(
                        "",
                        webdata,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            } catch (e: java.lang.Exception) {
                try {
                    val includedLayout: RelativeLayout =
                        findViewById<RelativeLayout>(R.id._relativeToolbar)
                    includedLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: java.lang.Exception) {
                }
            }
            try {

                // An empty first hex means plain header_secondary_color for the icons and title.
                // Otherwise the hex is combined with its alpha. A null in the chain or an empty
                // colors list throws, and the catch below applies the plain secondary color.
                if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                        .isEmpty()) {
                    findViewById<ImageView>(R.id._imageCross).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                } else {

                    // alpha fraction as a percentage, turned into a hex alpha prefix below
                    val alphavalue =
                        (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1) * 100
                    val alphavalueStr =
                        String.format(
                            "%.0f",
                            alphavalue
                        )
                    // Removing '#' leaves the bare RGB digits, for example "#FF0000" becomes
                    // "FF0000", so the alpha prefix can go in front.
                    var colorCode =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                            .replace("#", "")
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    // The prefix returned by Utils.ChangeAlphavalue for the percent string is
                    // placed before the RGB digits, giving alpha-then-RGB order as in Android's
                    // #AARRGGBB form.
                    var colorCodeupdated: String =
                        Utils.ChangeAlphavalue(
                            alphavalueStr.toString()
                        )
                    colorCode =
                        colorCodeupdated + colorCode

                    // The same computed color is applied to the close icon, the back icon and the
                    // toolbar title.
                    findViewById<ImageView>(R.id._imageCross).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorCode.toString()
                            )
                        )
                    )
                    findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorCode.toString()
                            )
                        )
                    )
                    findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                colorCode.toString()
                            )
                        )
                    )

                }
            } catch (e: java.lang.Exception) {
                // Fallback for any failure above: tint with header_secondary_color, and ignore
                // that failing too.
                try {
                    findViewById<ImageView>(R.id._imageCross).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                } catch (e: java.lang.Exception) {
                }

            }
            // Reads the store again instead of using baseStyle, so a null base_style throws here
            // and leaves the default font. The asset path is "fonts/" plus header_font_name plus
            // ".ttf", for example "Roboto" becomes "fonts/Roboto.ttf". A missing asset throws and
            // is ignored.
            try {
                val _dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                val _theme: Theme = _dataStore.theme!!
                val baseStyle1: BaseStyle = _theme.base_style!!
                val fontfamailyName = baseStyle1.header_font_name + ".ttf"
                val typeFace: Typeface =
                    Typeface.createFromAsset(assets, "fonts/$fontfamailyName")
                findViewById<TextView>(R.id._tootlbarHeading).typeface = typeFace
            } catch (e: java.lang.Exception) {
            }
        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Called by the adapter with the chosen option. The value is stored as the current variation,
     * then put into the shared map under the position parsed as Int (for example, "2" becomes key
     * 2), and finish returns to the previous screen. A null or non-numeric position throws after
     * set_VariationValue has already run, and the activity stays open.
     */
    override fun adapterClick(value: String) {
        try {
            Log.e("value", value.toString())
            Log.e("value1", _variationPosition.toString())
            BottomProductDetailsFragment.set_VariationValue(value)
            BottomProductDetailsFragment.getMap().put(_variationPosition!!.toInt(), value)
            finish()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

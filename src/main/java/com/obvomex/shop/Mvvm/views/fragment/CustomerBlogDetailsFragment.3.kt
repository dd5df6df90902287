package com.obvomex.shop.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.EventBusString
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import org.greenrobot.eventbus.EventBus

class CustomerBlogDetailsFragment: Fragment(), BlogClickInterface,
    AMSCustomPageListener {
    private var baseStyle: BaseStyle? = null
    private var relateCart: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var _imageSearch: ImageView? = null
    private var relativeSearch: RelativeLayout? = null
    private var _imageHamburger: ImageView? = null
    private var _toolbarwebview: WebView? = null
    private var _tootlbarHeading: TextView? = null

    private var webViewBack: ImageView? = null
    private var webViewForward: ImageView? = null

    private var webView: WebView? = null
    private lateinit var mContext: Context
    private var cartMarker: TextView? = null
    private var customViewContainers:FrameLayout? = null
    /**
     * Must run after the view is inflated and while attached, since requireActivity throws
     * otherwise. Views are looked up once and kept in fields.
     */
    fun setUiColor(view: View){
        mContext = requireActivity()

        webViewBack = view.findViewById(R.id._imageBackButton)
        webViewForward = view.findViewById(R.id._imageforward)
        webView = view.findViewById(R.id.webView)
        cartMarker = view.findViewById(R.id.cartMarker)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        _imageSearch = view.findViewById(R.id.imageSearch)
        relateCart = view.findViewById(R.id.relateCart)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        _imageHamburger = view.findViewById(R.id.imageHamburger)
        customViewContainers = view.findViewById(R.id.customViewContainers)
        // Throws if no store or theme is saved; this sits outside any try, so setUiColor stops
        // here before any styling.
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        _toolbarwebview = view.findViewById(R.id.toolbarwebview)
        // Search is delegated through EventBus; this fragment does not open it itself.
        relativeSearch!!.setOnClickListener { view: View? ->
            EventBus.getDefault().post(EventBusString("showsearch"))
        }
        relateBack = view.findViewById(R.id.relateBack)
        _imageBack = view.findViewById(R.id.imageBack)

        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)

        // From a submenu the flag is left as "1" and the menu screen is shown instead of popping.
        // Only the normal path clears it.
        relateBack!!.setOnClickListener { view: View? ->
            if (NewSharedPreference.getInstance().getString("FromSubMenu") == "1") {
                EventBus.getDefault()
                    .post(EventBusString("showMenuScreen"))
            } else {
                NewSharedPreference.getInstance().setString("FromSubMenu", "")
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        // VIEW COLOR
        try {
            // An empty portal_data uses the plain header colour. Otherwise portal_data is drawn by
            // the toolbar WebView as a CSS background. A null anywhere in the chain lands in the
            // catch, which falls back to header_primary_color.
            if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } else {
                val ag = baseStyle!!.header_primary_color_object!!.portal_data!!
                val htmlData = "<body style=\"background:$ag;" + "</body>"
                _toolbarwebview!!.visibility = View.VISIBLE
                val mimeType = "text/html"
                val encoding = "UTF-8"
                val data2 =
                    "<html><body>" + htmlData + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                _toolbarwebview!!.loadDataWithBaseURL("", data2, mimeType, encoding, null)
            }

        } catch (e: Exception) {
            // If the fallback colour also fails to parse, the toolbar keeps its layout colour.
            try {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            } catch (e1: java.lang.Exception) {
            }
        }

        //header_secondary_color
        try {
            // Uses only the first entry of colors; an empty list throws and falls to the same
            // header_secondary_color fallback as a blank hex.
            if (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.isNullOrEmpty()) {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } else {
                val alpha = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha
                // alpha is a 0–1 fraction turned into a whole percentage, e.g. 0.875 -> 87.5 ->
                // "88" (half-up rounding).
                val double_alpha = alpha.toString().toDouble() / 1 * 100
                val duble_alpha_conver = String.format("%.0f", double_alpha)
                var hexValue = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")
                val tempopacity =
                    baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                // The prefix from Utils.ChangeAlphavalue goes before the six-digit hex, putting
                // alpha first as in Android's AARRGGBB order.
                hexValue = Utils.ChangeAlphavalue(duble_alpha_conver) + hexValue
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(hexValue)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(hexValue)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(hexValue)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(hexValue)))
            }
        } catch (e: Exception) {
            // Same fallback as the empty-hex case; a second failure leaves the layout's default
            // tints.
            try {
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e1: java.lang.Exception) {
            }

        }

        //header_primary_color
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

        try {
            // Styling below runs only when opened from the bottom bar with a non-empty item id.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance()
                    .getString(Constants.itemId) != ""
            ) {
                // Typeface and heading text share one try, so a missing font file also leaves the
                // heading text unset.
                try {
                    val customFont = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
                    val customFontType = Typeface.createFromAsset(requireContext().assets, "fonts/$customFont")
                    _tootlbarHeading!!.typeface = customFontType
                    _tootlbarHeading!!.text = NewSharedPreference.getInstance().getString(
                        Constants.item_name
                    )
                } catch (e: Exception) {
                }
                // The badge background is parsed without Helper.colorcodeverify; a bad value
                // throws to the outer catch and skips the rest of this block.
                var wrappableDrawable = DrawableCompat.wrap(cartMarker!!.background)
                DrawableCompat.setTint(
                    wrappableDrawable,
                    Color.parseColor(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                    )
                )
                cartMarker!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())
                    )
                )
                _imageBack!!.visibility = View.VISIBLE
                // With no menu type set, there is no menu to open, so back replaces the hamburger.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == ""
                    || NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!
                        .menu_type == null
                ) {
                    relateHamburger!!.visibility = View.GONE
                    _imageBack!!.visibility = View.VISIBLE
                } else {
                    try {
                        // When opened from the menu, back is shown so the user returns to it.
                        // Otherwise the hamburger is shown.
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                        _imageBack!!.visibility = View.GONE
                    }

                }
                // Every branch hides the search button, whatever the two search flags are.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1 || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                    relativeSearch!!.visibility = View.GONE
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                    relativeSearch!!.visibility = View.GONE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

}

/*
 * Shows a web chat page under a themed toolbar whose back area closes the screen. onCreate binds
 * the views and reads the address from the intent. It then sets up the WebView for JavaScript, DOM
 * storage and uncached loading, and loads the page. Last, it calls setUiColor, which tints the
 * toolbar, heading, back icon and status bar from the selected store's theme.
 */
package com.obvomex.shop.Mvvm.views.activity.Chat

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerTawktoActivity : AppCompatActivity() {
    /**
     * Every view field stays null until onCreate binds it after setContentView.
     */
    var tawkto: WebView? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null


    var url: String? = null
    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_tawkto)

        tawkto = findViewById(R.id.tawkto)
        _imageBack = findViewById(R.id._back_btn)
        relateBack = findViewById(R.id.relateBack)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        try {
            // A missing "extra" bundle makes b!! throw. The catch logs it and leaves url null, so
            // the screen opens with an empty WebView instead of crashing.
            val b = intent.getBundleExtra("extra")
            url = b!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        relateBack!!.setOnClickListener {
            finish()
        }
        // Enable JavaScript (if needed)
        tawkto!!.settings.javaScriptEnabled = true
        // The client is set before loadUrl, so navigations started by the first page already go
        // through it.
        tawkto!!.webViewClient = CustomWebViewClient()
        tawkto!!.settings.domStorageEnabled = true;
        // Cache, form data and history are wiped and LOAD_NO_CACHE is set, so each visit fetches
        // the page from the network.
        tawkto!!.clearCache(true)
        tawkto!!.settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
        tawkto!!.clearFormData();
        tawkto!!.clearHistory();
        tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        tawkto!!.isHorizontalScrollBarEnabled = false
        tawkto!!.settings.setSupportMultipleWindows(true)
        tawkto!!.isVerticalScrollBarEnabled = false;
        tawkto!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        tawkto!!.settings.loadsImagesAutomatically = true;
        tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true;
        tawkto!!.overScrollMode = WebView.OVER_SCROLL_NEVER
        url?.let { tawkto!!.loadUrl(it) }
        tawkto!!.setBackgroundColor(Color.TRANSPARENT)
        setUiColor()

    }

    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Loads the requested address in this same WebView and returns true to mark the
            // navigation as handled.
            view!!.loadUrl(request!!.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }
    }

    /**
     * Method to Set UI Color of Activity
     */

    private fun setUiColor() {
        // Both !! throw if no store is selected or it has no theme; only a null base style skips
        // the tinting.
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
            .getBase_style()
        if (baseStyle != null) {
            // Each color string goes through Helper.colorcodeverify and then Color.parseColor,
            // which throws IllegalArgumentException on a string it cannot parse.
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.getHeader_primary_color()
                    )
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.getHeader_secondary_color()
                    )
                )
            )
            _imageBack!!.getDrawable().setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.getHeader_secondary_color()
                    )
                )
            )
            // statusBarColor only shows when the window draws system bar backgrounds and the
            // status bar is not translucent, so the flags change first.
            val window =
                this.window
            // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.getHeader_primary_color()))
        }
    }
}

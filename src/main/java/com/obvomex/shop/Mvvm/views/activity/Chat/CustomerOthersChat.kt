/*
 * Shows a chat page in a WebView under a toolbar coloured from the selected store's theme.
 * onCreate binds the views, colours them through setUiColor, reads the page address from the
 * intent, then configures and loads the WebView. CustomWebViewClient keeps link navigation inside
 * the same WebView.
 */
package com.obvomex.shop.Mvvm.views.activity.Chat

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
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

class CustomerOthersChat : AppCompatActivity() {
    var othersChat: WebView? = null
    /**
     * Set from the "URL" string in the intent's "extra" bundle. It stays null when either is
     * absent.
     */
    var url: String? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_others_chat)
        othersChat = findViewById(R.id.others)
        _imageBack = findViewById(R.id.image_back)
        relateBack = findViewById(R.id.relate_back)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbar_heading)
        _tootlbarHeading!!.text = resources.getString(R.string._chatwithus)
        // Must run after the findViewById calls, since setUiColor dereferences the toolbar, the
        // heading and the back image.
        setUiColor()
        try {
            val bundle = intent.getBundleExtra("extra")
            // A missing bundle throws here; the error is only printed, and url stays null.
            url = bundle!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        relateBack!!.setOnClickListener { view -> finish() }
        othersChat!!.settings.javaScriptEnabled = true
        othersChat!!.webViewClient = CustomWebViewClient()
        othersChat!!.settings.domStorageEnabled = true
        // Cache, form data and history are wiped, and caching is turned off, so each opening loads
        // the chat page from the network.
        othersChat!!.clearCache(true)
        othersChat!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        othersChat!!.clearFormData()
        othersChat!!.clearHistory()
        othersChat!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        othersChat!!.isHorizontalScrollBarEnabled = false
        othersChat!!.settings.setSupportMultipleWindows(true)
        othersChat!!.isVerticalScrollBarEnabled = false
        // Compatibility mode lets a secure page load some insecure subresources rather than
        // blocking all of them.
        othersChat!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        othersChat!!.settings.loadsImagesAutomatically = true
        othersChat!!.settings.javaScriptCanOpenWindowsAutomatically = true
        othersChat!!.overScrollMode = View.OVER_SCROLL_NEVER
        try {
            // When url is null the !! throws and the error is swallowed, so the WebView stays
            // empty instead of the activity crashing.
            othersChat!!.loadUrl(url!!)
        } catch (e: Exception) {
        }
        othersChat!!.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setUiColor() {
        // A missing store or theme, a null view or an unparseable colour stops the remaining
        // styling silently. Steps already applied stay in place.
        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            if (baseStyle != null) {
                // The header primary colour fills the toolbar and the status bar. The header
                // secondary colour is used for the heading text and the back icon tint.
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle?.header_primary_color)
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle?.header_secondary_color)
                    )
                )
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )
                val window: Window = this.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor =
                    Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }
        } catch (ignored: Exception) {
        }
    }

    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Loads the requested address into this same WebView and returns true, so links never
         * leave for an external browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }

        /**
         * This String overload returns true without loading anything, so a navigation reported
         * through it is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }
    }
}

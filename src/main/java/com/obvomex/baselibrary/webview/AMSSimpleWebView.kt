/*
 * Shows web content in a RelativeLayout with a title bar, a progress bar and a swipe-refresh
 * wrapper, all inflated from one layout. The constructor configures the WebView for JavaScript,
 * storage, file and content access, and cookies. It then hands page events to WebChromeHandler and
 * WebViewHandler, each of which receives this view. The view is its own TitleBarListener: only the
 * BACK left button acts, by asking the hosting Activity to go back. Nothing here loads a page, and
 * setTitleHeading forwards text to the title bar.
 */
package com.obvomex.baselibrary.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import listener.TitleBarListener
import webclient.WebChromeHandler
import webclient.WebViewHandler

class AMSSimpleWebView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), TitleBarListener {
    /**
     * Kept only for the Activity cast in onLeftButtonClicked, so this view must be created with an
     * Activity context or that cast throws ClassCastException.
     */
    private val hostContext: Context = context
    private var webView: WebView
    private var progressBar: ProgressBar
    private lateinit var titleBar: AMSTitleBar
    private var swipeRefresh: SwipeRefreshLayout

    init {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_web_view_simple, this, true)
        webView = findViewById(R.id.fragmentwebView)
        progressBar = findViewById(R.id.progressBar)
        swipeRefresh = findViewById(R.id.swipeRefresh)

        titleBar = findViewById(R.id.title_bar_swebview)

        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        titleBar.setTitleBarListener(this)
        // The progress bar starts hidden.
        progressBar.visibility = View.GONE

        webView.settings.javaScriptEnabled = true
        // Together with loadWithOverviewMode, this lays pages out at their viewport width and
        // zooms out so the full width fits the screen.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.allowFileAccess = true
        webView.settings.databaseEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.loadsImagesAutomatically = true
        // Lets a page loaded over HTTPS still load its HTTP images and media, but not its HTTP
        // scripts or frames.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.pluginState = WebSettings.PluginState.ON
        // Lets audio and video start without a tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // With multiple windows off, window.open and target=_blank links load in this same WebView
        // instead of reaching onCreateWindow.
        webView.settings.setSupportMultipleWindows(false)
        CookieManager.getInstance().setAcceptCookie(true)
        // This is a static, process-wide setting, so it affects the app's whole cookie store and
        // not just this view.
        CookieManager.setAcceptFileSchemeCookies(true)
        // Third-party cookies are a per-WebView setting, so this applies only to this view's
        // WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // Disabled so a pull-down gesture never starts a refresh.
        swipeRefresh.isEnabled = false

        webView.webChromeClient = WebChromeHandler(this)
        webView.webViewClient = WebViewHandler(this)


    }


    /**
     * The right-button, heading, search and back-pressed callbacks are empty, so those title bar
     * events have no effect here.
     */
    override fun onRightButtonClicked(action: AMSTitleBar.TitleBarAction?) {

    }

    /**
     * Going through Activity.onBackPressed makes the title bar BACK button behave like the system
     * back key.
     */
    override fun onLeftButtonClicked(type: AMSTitleBar.LeftButtonType?) {
        if (type == AMSTitleBar.LeftButtonType.BACK) {
            (hostContext as Activity).onBackPressed()
        }
    }

    override fun onHeadingChanged(title: String?) {

    }

    override fun onSearchClicked() {

    }

    override fun onBackPressedListener() {

    }

    fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }


}

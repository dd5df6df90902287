/*
 * Hosts a web browser under a title bar, with a progress bar, an offline image and a swipe-refresh
 * container, and acts as the listener for both the title bar and the browser. setConfig stores a
 * WebViewConfig, passes its page options to the browser and requests any runtime permissions it
 * enables. loadUrl then switches the URL to https, rebuilds the title bar from the stored
 * settings, sets cookies and loads only on a Wi-Fi or cellular network. Browser callbacks drive
 * the progress bar, the back and forward button alphas, cookie saving and full-screen custom
 * views, and events pass on to the bound AmsWebListener. setConfig must run before the first page
 * finishes, since onPageFinished dereferences config with !!.
 */
package com.obvomex.baselibrary.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.r0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar
import com.obvomex.shop.R

import hk.x_2

import j1.SwipeRefreshListener

import java.net.URI

import o7.ColorModel
import o7.TitleBarConfig
import o7.WebViewConfig

import okhttp3.Cookie

import u7.AmsTitleBarListener

import v7.AmsTitleBarDefaults
import v7.LoginViewStyles

import wd.DimensionUtils

import x7.AmsBrowserListener
import x7.AmsWebListener
import x7.GlobalLayoutListener
import x7.ListenerHolder
import x7.MenuItemClickListener
import x7.ScrollHeightCallback

import a5.AppLogger

class AMSWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), AmsTitleBarListener, AmsBrowserListener {

    /**
     * The browser from the inflated layout. init sets this view as its listener, and it is
     * destroyed in onDetachedFromWindow.
     */
    private lateinit var browser: AMSBrowser
    /**
     * The constructor context. Permission requests and custom views cast it to Activity, so those
     * paths need an Activity context.
     */
    var appContext: Context? = null

    /**
     * The last URL given to loadUrl, with http: replaced by https:. The title heading and the
     * cookie host are taken from it.
     */
    var myValue: String? = null
    private lateinit var titleBar: AMSWebViewTitleBar
    private lateinit var rootLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var timeoutImage: ImageView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    var amsWebListener: AmsWebListener? = null
    private var config: WebViewConfig? = null
    private var customView: View? = null
    private var pendingFlag: Boolean =false
    /**
     * The decor view's system UI flags as they were before showCustomView, restored by
     * onCustomViewHidden.
     */
    private var savedSystemUiVisibility: Int = 0

    /**
     * The header, footer and sidebar settings are copied from the config. Only "0" hides the
     * matching title bar part, and getData reads them with !!.
     */
    private var headerSetting: String? = ""
    private var footerSetting: String? = ""
    private var sidebarSetting: String? = ""
    /**
     * Exactly "1" turns on the per-host remembered cookie, but only while WordPress mode is off.
     */
    private var rememberCookie: String? = "0"
    /**
     * Exactly "1" turns on built-in pinch zoom. The on-screen zoom controls stay hidden either
     * way.
     */
    private var zoomEnabled: String? = "0"
    /**
     * "0" passes View.GONE to the title bar's setWebViewVisibility. Any other value, null
     * included, passes VISIBLE.
     */
    private var webViewVisibility: String? = ""
    /**
     * When true, loadUrl skips the remembered-cookie path and sets a WordPress login cookie
     * instead.
     */
    private var wordPressEnabled: Boolean = false
    /**
     * The value and name suffix of the wordpress_logged_in_ cookie. An empty name means no cookie
     * is set.
     */
    var cookieValue: String = ""
    var cookieName: String = ""
    /**
     * Copied onto the browser at the start of every loadUrl and by setshouldLoadUrlOnSameScreen.
     */
    var shouldLoadUrlOnSameScreen: Boolean = true

    private var pageLoaded: Boolean = false

    private var swipeRefreshEnabled: Boolean = true

    private var contactPermission: Boolean = false
    private var microphonePermission: Boolean = false
    private var cameraPermission: Boolean = false
    private var imagesPermission: Boolean = false
    private var videoPermission: Boolean = false

    /**
     * When false, showProgressBar shows the browser at once and never shows the bar.
     */
    private var progressBarDelayEnabled: Boolean = true
    /**
     * True while a delayed hideProgressBar is posted. hideProgressBar clears it, so the next load
     * can post a new delay.
     */
    private var progressDelayed = false

    /**
     * The URL of the most recent request reported by onRequestStarted.
     */
    private var requestUrl: String = ""

    private var browserPaddingBottom: Int = 0
    private var listenerHolder: ListenerHolder? = null

    /**
     * Inflation attaches the layout to this view, so the findViewById calls below depend on it
     * running first.
     */
    init {
        appContext = context
        fitsSystemWindows=true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_web_view_main, this, true)

        browser = findViewById(R.id.fragmentwebView)
        progressBar = findViewById(R.id.progressBar)
        rootLayout = findViewById(R.id.rootView)
        timeoutImage = findViewById(R.id.img_timeout)
        swipeRefresh = findViewById(R.id.swipeRefresh)

        // hideProgressBar also makes the browser visible and clears progressDelayed, so the view
        // starts with no pending delay.
        hideProgressBar()

        titleBar = findViewById(R.id.title_webview)
        titleBar.setTitleBarListener(this)
        browser.amsBrowserListener = this
        browserPaddingBottom = browser.paddingBottom

        // The default colour is applied only when one exists. getData may later replace it with
        // the config's titleColor.
        val defaultColor = AmsTitleBarDefaults.titleBarColor()
        defaultColor?.let { setWebViewTitleColor(it) }

        // A global layout listener goes on the browser's view tree observer and gets this view and
        // an x_2 instance.
        val layoutListener = x_2()
        val globalListener = GlobalLayoutListener(this, layoutListener)
        browser.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
    }

    // ============================
    // Custom Setup Methods
    // ============================


    private fun getData() {
        // getData runs on every non-empty loadUrl and rebuilds the title bar from the values
        // setConfig stored. Each of its three blocks has its own try, so a failure in one still
        // lets the zoom, visibility and swipe steps run.
        try {
            val titleBarConfig = TitleBarConfig().apply {
                // Only "0" changes these flags, so other values keep TitleBarConfig's defaults. A
                // null setting throws here and the catch skips the rest of this block.
                if (headerSetting!! == "0") showHeader = false
                if (footerSetting!! == "0") showFooter = false
                if (sidebarSetting!! == "0") showSidebar = false
                // Without a config, the alignment falls back to START and the status bar is off.
                alignment = config?.titleAlignment ?: LoginViewStyles.TitleBarAlignment.START
                statusBarEnabled = config?.statusBarEnabled ?: false
            }
            titleBar.setTitleConfig(titleBarConfig)

            // With no config, this !! throws, and the catch below skips the colours and both
            // headings.
            val amsConfig = config!!
            // Apply colors
            amsConfig.titleColor?.let { setWebViewTitleColor(it) }
            amsConfig.titleBorderColor?.let { setWebViewTitleBorderColor(it) }
            amsConfig.titleIconColor?.let { setWebViewTitleIconColor(it) }
            amsConfig.titleTextColor?.let { setWebViewTitleTextColor(it) }


            // extractHost returns the whole input when it finds no host, so the scheme prefixes
            // are stripped here to keep the heading a bare name.
            val domain = extractHost(myValue ?: "").replace("https://", "").replace("http://", "")
            if (amsConfig.hasCustomTitle) {
                // A custom title that is null gives an empty heading.
                titleBar.setTitleBarHeading(amsConfig.customTitle ?: "")
            } else {
                titleBar.setTitleBarHeading(domain)
            }

            // The second heading always shows the domain, even when a custom title is set.
            titleBar.setTitleBarHeading2(domain)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Zoom is reset first, so a load whose config has zoom off clears zoom left on by an
            // earlier load.
            browser.getSettings().setBuiltInZoomControls(false)
            browser.getSettings().setDisplayZoomControls(false)
            // equals with ignoreCase false needs exactly "1", and a null zoomEnabled compares as
            // false.
            if (zoomEnabled.equals("1", false)) {
                browser.getSettings().setBuiltInZoomControls(true)
                browser.getSettings().setDisplayZoomControls(false)
            }
        } catch (exc: Exception) {
            zoomEnabled = "0"
        }

        try {
            if (webViewVisibility == "0") {
                titleBar.setWebViewVisibility(View.GONE)
            } else {
                titleBar.setWebViewVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Swipe refresh is turned off on every load, and its listener is attached pointing back at
        // this view.
        swipeRefresh.setEnabled(false)
        swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this))
    }

    /**
     * Stores the config and copies its options to the browser and the fields below, then requests
     * the permissions it enables. Call it before loadUrl so getData and onPageFinished can read
     * the config.
     */
    fun setConfig(wvconfig: WebViewConfig) {
        this.config = wvconfig

        // These header, footer, sidebar and element options go straight to the browser, which
        // applies them to the pages it loads.
        browser.showWebsiteHeader = wvconfig.showWebsiteHeader
        browser.showWebsiteFooter = wvconfig.showWebsiteFooter
        browser.showWebsiteSidebar = wvconfig.showWebsiteSidebar

        browser.elementByClass = wvconfig.elementByClass
        browser.elementById = wvconfig.elementById
        browser.appendCode = wvconfig.appendCode

        headerSetting = wvconfig.headerSetting
        footerSetting = wvconfig.footerSetting
        sidebarSetting = wvconfig.sidebarSetting
        rememberCookie = wvconfig.rememberCookie
        zoomEnabled = wvconfig.zoomEnabled
        webViewVisibility = wvconfig.webViewVisibility
        swipeRefreshEnabled = wvconfig.swipeRefreshEnabled

        // A false value turns swipe refresh off. A true value does not turn it on here.
        if (!swipeRefreshEnabled) {
            swipeRefresh.setEnabled(false)
        }

        contactPermission = wvconfig.contactPermission
        microphonePermission = wvconfig.microphonePermission
        cameraPermission = wvconfig.cameraPermission
        imagesPermission = wvconfig.imagesPermission
        videoPermission = wvconfig.videoPermission

        progressBarDelayEnabled = wvconfig.progressBarDelayEnabled

        DimensionUtils.log("Permission check")
        // Each enabled feature adds its group only when the group's key permission is not yet
        // granted, so the list can repeat entries. Example: camera and images both enabled on API
        // 33 with nothing granted gives CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE and
        // READ_MEDIA_IMAGES twice, five entries in all.
        val permissions = mutableListOf<String>()
        if (cameraPermission) {
            DimensionUtils.log("Permission check - Camera")
            // Camera access also asks for storage, and on API 33 and above for READ_MEDIA_IMAGES.
            if (ContextCompat.checkSelfPermission(appContext!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                }
            }
        }
        if (imagesPermission) {
            DimensionUtils.log("Permission check - Images")
            // On API 33 and above the media permission is asked for. Below that, the two storage
            // permissions stand in for it.
            if (ContextCompat.checkSelfPermission(appContext!!, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
        if (videoPermission) {
            DimensionUtils.log("Permission check - Video")
            if (ContextCompat.checkSelfPermission(appContext!!, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                } else {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
        if (microphonePermission) {
            DimensionUtils.log("Permission check - MicroPhone")
            if (ContextCompat.checkSelfPermission(appContext!!, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // On API 33 and above the microphone group also asks for READ_MEDIA_AUDIO.
                permissions.add(Manifest.permission.RECORD_AUDIO)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
                }
            }
        }
        if (contactPermission) {
            DimensionUtils.log("Permission check - Contact")
            if (ContextCompat.checkSelfPermission(appContext!!, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS)
            }
        }

        // The request uses code 100. The result goes to the Activity's onRequestPermissionsResult,
        // not to this view.
        if (permissions.size > 0) {
            val permArray = permissions.toTypedArray()
            if (ContextCompat.checkSelfPermission(appContext!!, "") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(appContext!! as Activity, permArray, 100)
            }
        }
    }

    /**
     * An empty URL loads nothing, though the same-screen flag is still copied to the browser.
     * Otherwise the order is: normalise the URL, rebuild the title bar, set cookies, then load
     * only when a network is present.
     */
    fun loadUrl(url: String) {
        browser.shouldLoadUrlOnSameScreen = shouldLoadUrlOnSameScreen
        val httpHeaders: MutableMap<String, String?> = HashMap()
        if (url.isNotEmpty()) {
            AppLogger.log("Base Library", "Inside URL - $url")
            // Every occurrence of http: is replaced, not only the scheme's, so the page always
            // opens as https.
            myValue = url.replace("http:", "https:")
            browser.setMyValue(myValue)
            getData()
            // The bare host serves as the CookieManager key and as the shared-preferences key that
            // onPageFinished writes.
            val domain = extractHost(myValue ?: "")
            AppLogger.log("Base Library", "Domain ------ $domain")

            // When CookieManager has no cookie for the host, the value from r0_2.m is put into it
            // unless that value is "0". An existing cookie is left untouched.
            if (rememberCookie.equals("1", false) && !wordPressEnabled) {
                val savedCookie = r0_2.m(appContext!!, domain)
                val cookieValue = CookieManager.getInstance().getCookie(domain)
                if (cookieValue != null) {
                    AppLogger.log("Remember cookie webview@@@@", "Cookie present")
                } else {
                    val saved = r0_2.m(appContext!!, domain)
                    if (r0_2.m(appContext!!, domain) != "0" && saved != "0") {
                        CookieManager.getInstance().setCookie(domain, saved)
                    }
                }
                httpHeaders["Cookie"] = savedCookie
            }
            // WordPress mode sets one cookie named wordpress_logged_in_ plus cookieName, holding
            // cookieValue, for path "/" on this host.
            if (wordPressEnabled && cookieName.isNotEmpty()) {
                val cookie = Cookie.Builder()
                    .domain(domain)
                    .name("wordpress_logged_in_$cookieName")
                    .path("/")
                    .value(cookieValue)
                    .build()

                CookieSyncManager.createInstance(context)
                val cookieManager = CookieManager.getInstance()
                // removeAllCookie clears every cookie in the WebView store, so only the login
                // cookie set below remains.
                cookieManager.removeAllCookie()
                // The cookie string takes the form name=value; domain=host. It is set once under
                // the host and once under the full URL.
                val str = cookie.name + "=" + cookie.value + "; domain=" + cookie.domain
                cookieManager.setCookie(cookie.domain, str)
                CookieSyncManager.getInstance().sync()
                CookieManager.getInstance().setCookie(myValue, str)
            }
            // myValue was set above from a non-empty URL, so the !! cannot fail here.
            loadUrlIfConnected(myValue!!)
        }
    }

    fun setLeftButton(type: AMSTitleBar.LeftButtonType) {
        titleBar.setLeftButton(type)
    }

    fun setStatusHeight(height: Float) {
        titleBar.setStatusHeight(height)
    }

    fun setViewVisibility(visibility: Int) {
        browser.visibility = visibility
    }

    fun setWebViewTitleBorderColor(colorModel: ColorModel) {
        // The border, icon and text colours are resolved to a colour value first. The background
        // setter takes the ColorModel as it is.
        val resolvedColor = AmsTitleBarDefaults.resolveColor(colorModel)
        titleBar.setTitleBorderColor(resolvedColor)
    }

    fun setWebViewTitleColor(colorModel: ColorModel) {
        titleBar.setTitleBackgroundColor(colorModel)
    }

    fun setWebViewTitleIconColor(colorModel: ColorModel) {
        val resolvedColor = AmsTitleBarDefaults.resolveColor(colorModel)
        titleBar.setTitleIconColor(resolvedColor)
    }

    fun setWebViewTitleTextColor(colorModel: ColorModel) {
        val resolvedColor = AmsTitleBarDefaults.resolveColor(colorModel)
        titleBar.setTitleTextColor(resolvedColor)
    }

    fun setWebViewVisibility(visibility: Int) {
        titleBar.setWebViewVisibility(visibility)
    }

    fun setWordPress(isEnable: Boolean) {
        wordPressEnabled = isEnable
    }

    /**
     * Updates the browser at once, while loadUrl copies the field again on every load.
     */
    fun setshouldLoadUrlOnSameScreen(isEnable: Boolean) {
        shouldLoadUrlOnSameScreen = isEnable
        browser.shouldLoadUrlOnSameScreen = isEnable
    }

    /**
     * Only a Wi-Fi or cellular transport counts as connected. An Ethernet-only network shows the
     * offline view, while a Wi-Fi network with no working internet still loads.
     */
    fun loadUrlIfConnected(url: String) {
        val cm = appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.getActiveNetwork()
        val capabilities = network?.let { cm.getNetworkCapabilities(it) }
        val isValidNetwork = network != null && capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

        if (isValidNetwork) {
            showProgressBar()
            timeoutImage.visibility = View.GONE
            browser.loadUrlWithUserAgent(url)
        } else {
            // hideProgressBar makes the browser visible, so showOfflineView must run after it to
            // hide the browser again.
            hideProgressBar()
            showOfflineView()
        }
    }

    /**
     * Hides the browser, shows the timeout image and tells the listener about the network error.
     */
    fun showOfflineView() {
        browser.visibility = View.GONE
        timeoutImage.visibility = View.VISIBLE
        amsWebListener?.onNetworkError()
    }

    /**
     * The back icon is drawn at 0.9 alpha when history allows going back and 0.4 otherwise. The
     * forward icon uses 1.0 and 0.4.
     */
    fun updateBackButtonAlpha() {
        if (browser.canGoBack() == true) {
            titleBar.setImageBackwardAlpha(0.9f)
        } else {
            titleBar.setImageBackwardAlpha(0.4f)
        }
    }

    fun updateForwardButtonAlpha() {
        try {
            if (browser.canGoForward() == true) {
                titleBar.setImageForwardAlpha(1f)
            } else {
                titleBar.setImageForwardAlpha(0.4f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // ============================
    // Utilities
    // ============================

    fun getBottomAdView(): LinearLayout = findViewById(R.id.adViewBottom)

    @SuppressLint("MissingPermission")
    fun getTopAdView(): LinearLayout = findViewById(R.id.adView)

    /**
     * Throws when the browser has no current URL yet.
     */
    fun getWebViewCurrentUrl(): String = browser.currentUrl!!

    // ============================
    // Event Callbacks
    // ============================

    override fun onTitleBarItemClick(item: AMSTitleBar.LeftButtonType?) {
        // Dropped when no AmsWebListener is bound.
        amsWebListener?.onTitleBarItemClick(item)
    }

    /**
     * Uses the same Wi-Fi or cellular test as loadUrlIfConnected. Offline, it shows the offline
     * view without navigating, and both button alphas are refreshed after a move.
     */
    override fun goForwardIfConnected() {
        try {
            val cm = appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.getActiveNetwork()
            val capabilities = network?.let { cm.getNetworkCapabilities(it) }
            val isValidNetwork = network != null && capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            if (isValidNetwork) {
                if (browser.canGoForward()) {
                    browser.goForward()
                }
                updateBackButtonAlpha()
                updateForwardButtonAlpha()
            } else {
                showOfflineView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors goForwardIfConnected for back navigation.
     */
    override fun goBackIfConnected() {
        try {
            val cm = appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.getActiveNetwork()
            val capabilities = network?.let { cm.getNetworkCapabilities(it) }
            val isValidNetwork = network != null && capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            if (isValidNetwork) {
                if (browser.canGoBack()) {
                    browser.goBack()
                }
                updateBackButtonAlpha()
                updateForwardButtonAlpha()
            } else {
                showOfflineView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener must be bound before the browser raises an intent, or this throws
     * IllegalStateException.
     */
    override fun onActivityIntent(intent: Intent?) {
        if (amsWebListener != null) {
            amsWebListener?.onActivityIntent(intent)
        } else {
            throw IllegalStateException("WebView Listener is not added." )
        }
    }

    override fun showPopupMenu(anchor: View) {
        // The menu from R.menu.web_menu opens anchored to the tapped view, and item clicks go to a
        // MenuItemClickListener holding this view.
        val popupMenu = PopupMenu(appContext, anchor)
        popupMenu.inflate(R.menu.web_menu)
        popupMenu.setOnMenuItemClickListener(MenuItemClickListener(this))
        popupMenu.show()

    }

    override fun onLoadRequested() {
        amsWebListener?.onLoadRequested()
    }

    override fun onNetworkError() {
        showOfflineView()
    }

    /**
     * Shows full-screen content by hiding the browser and title bar and adding the view over the
     * decor view at MATCH_PARENT (-1, -1). Any earlier custom view is removed first, so only one
     * stays attached. Rotation is unlocked, and onCustomViewHidden locks portrait again.
     */
    override fun showCustomView(view: View) {
        try {
            Log.i("Base Library", "Inside Custom View")
            browser?.visibility = View.GONE
            titleBar.visibility = View.GONE
            amsWebListener?.onCustomViewShown()

            val activity = appContext as Activity
            if (customView != null) {
                (activity.window?.decorView as FrameLayout).removeView(customView)
            }
            customView = view
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            (activity.window?.decorView as FrameLayout).addView(
                customView,
                FrameLayout.LayoutParams(-1, -1)
            )
            customView!!.visibility = View.VISIBLE

            // The current UI flags are saved before the immersive full-screen flags replace them,
            // so onCustomViewHidden can restore them.
            val systemUiVisibility = activity.window?.decorView?.systemUiVisibility!!
            savedSystemUiVisibility = systemUiVisibility
            activity.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHideCustomView() {
    }

    /**
     * Clears progressDelayed, so a delayed hide that runs here lets the next showProgressBar post
     * a new one. It also shows the browser.
     */
    override fun hideProgressBar() {
        AppLogger.log("Base Library", " Hide Progress bar delay12")
        progressDelayed=false
        progressBar.visibility = View.GONE
        browser.visibility = View.VISIBLE
    }

    override fun disableSwipeRefresh() {
        swipeRefresh.setEnabled(false)
    }

    override fun onPageReady() {
    }

    /**
     * Needs the config from setConfig. Without a custom title, the page's title replaces the
     * heading, and an empty title keeps the domain set by getData. The progress bar is hidden
     * whether or not the network is up.
     */
    override fun onPageFinished(view: WebView?) {
        if (!config!!.hasCustomTitle) {
            val title = view?.title ?: ""
            AppLogger.log("Base Library", "Title----- $title")
            if (title.isNotEmpty()) {
                titleBar.setTitleBarHeading(title)
            }
        }

        val cm = appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = network?.let { cm.getNetworkCapabilities(it) }
        val isConnected = network != null && capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

        if (isConnected) {
            if (amsWebListener != null) {
                // The page height is measured only when a listener is bound. The script result
                // goes to ScrollHeightCallback with 0 and this view.
                browser.evaluateJavascript("document.documentElement.scrollHeight", ScrollHeightCallback(0, this))
            }
            // The host's current cookie string is saved under the host key in private preferences,
            // where loadUrl reads it back on a later load. apply writes asynchronously.
            if (rememberCookie.equals("1", false) && !wordPressEnabled) {
                val domain = extractHost(myValue ?: "")
                val cookieValue = CookieManager.getInstance().getCookie(domain)
                if (cookieValue != null) {
                    val sp = appContext!!.getSharedPreferences("AMS_SHARED_PREFERENCES", 0)
                    val editor = sp.edit()
                    editor.putString(domain, cookieValue)
                    editor.apply()
                }
            }
            updateBackButtonAlpha()
            updateForwardButtonAlpha()
        } else {
            showOfflineView()
        }

        hideProgressBar()
    }

    override fun onUrlChanged(url: String) {
        if(amsWebListener!=null){
            amsWebListener?.onUrlChanged(url)
        }
    }

    /**
     * The browser is destroyed whenever the view leaves the window, so re-attaching the same view
     * leaves it with a destroyed browser.
     */
    override fun onDetachedFromWindow() {
        browser.destroy()
        super.onDetachedFromWindow()
    }

    /**
     * Restores the screen after full-screen content: it notifies the listener, locks portrait,
     * restores the saved UI flags and shows the browser and title bar. The custom view is only
     * hidden and stays in the decor view until the next showCustomView removes it.
     */
    override fun onCustomViewHidden() {
        val activity = appContext as Activity
        amsWebListener?.onCustomViewHidden()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window?.decorView?.systemUiVisibility = savedSystemUiVisibility

        customView?.visibility = View.GONE
        browser?.visibility = View.VISIBLE
        titleBar.visibility = View.VISIBLE
    }

    companion object {
        /** Extract host from a URL */
        @JvmStatic
        fun extractHost(url: String): String {
            // A string with no scheme parses with a null host, so it comes back whole.
            return try {
                URI(url).host ?: url
            } catch (e: Exception) {
                // On a parse failure the host is retried on the text before the first "?", then
                // read leniently; a url without any host is returned whole.
                val delimitedURL = url.split("?")
                if (delimitedURL.isNotEmpty()) {
                    runCatching { URI(delimitedURL[0]).host }.getOrNull() ?: Uri.parse(url).host ?: url
                } else {
                    url
                }
            }
        }
    }

    /**
     * Has the same effect as assigning amsWebListener directly.
     */
    fun bindAmsWebListener(listener: AmsWebListener) {
        this.amsWebListener = listener
    }

    fun markPageLoaded() {
        pageLoaded = true
    }



    /**
     * Each request shows the progress bar, hides the timeout image, refreshes the button alphas
     * and records the URL. A null request throws.
     */
    override fun onRequestStarted(request: WebResourceRequest?) {
        showProgressBar()
        timeoutImage.visibility = View.GONE
        val uri = request!!.url
        updateBackButtonAlpha()
        updateForwardButtonAlpha()
        requestUrl = uri.toString()
    }

    /**
     * Throws when the title bar has no web view container. The ad flag is passed through to the
     * layout height update.
     */
    fun setTitleBarVisible(visibility: Int,visibleAdView:Boolean) {
        val titleBarFooter = titleBar.webViewContainer!!
        titleBarFooter.visibility = visibility


        val isVisible = (visibility == View.VISIBLE)
         titleBar.updateLayoutHeights(isVisible,visibleAdView)
    }


    /**
     * Hides the browser and, when a delay is configured, posts hideProgressBar to run after it,
     * for example a progressDelay of 2 gives 2000 ms. Handler() binds to the calling thread's
     * looper, so this must run on the main thread.
     */
    fun showProgressBar() {
        browser.visibility = View.GONE
        if (progressBarDelayEnabled) {
            AppLogger.log("Base Library", "Progress bar delay11 - ${config?.progressDelay}")
            progressBar.visibility = View.VISIBLE
            try {
                val delay = config?.progressDelay
                // A delay of 0 shows the page at once; a pending delay is not posted twice
                if (config != null && delay != 0) {
                    if (delay != null && !progressDelayed) {
                        val delayMs = (delay * 1000).toLong()
                        AppLogger.log("Base Library", "Progress bar delay - $delayMs")
                        Handler().postDelayed(
                            { hideProgressBar() }, delayMs
                        )
                        progressDelayed = true
                        return
                    }
                }
                // Reached when the config is missing, the delay is 0 or null, or a delayed hide is
                // already pending, and the browser is then shown at once.
                browser.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            browser.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

}

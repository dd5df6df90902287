package com.obvomex.baselibrary.webview

import logging.AppLogger

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SafeBrowsingResponse
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.obvomex.shop.R

import java.io.File
import java.net.URISyntaxException

import utils.DimensionUtils
import webbridge.AmsBrowserListener
import webbridge.AndroidInterface
import webbridge.AndroidInterface2
import webbridge.HttpAuthCallback
import webbridge.HttpAuthCancel
import webbridge.ScanCallback

/**
 * Both constructors store the context in appContext before calling init, so everything that casts
 * appContext to Activity depends on the view being built from an Activity context.
 */
class AMSBrowser : WebView, DownloadListener {
    /**
     * Request codes handed to ActivityCompat.requestPermissions; requestPermission compares
     * against them to choose which permissions to ask for, and the host's permission-result
     * callback receives the same number back.
     */
    private val REQUEST_CODE_CONTACTS = 50
    private val REQUEST_CODE_SCAN = 51
    private val REQUEST_CODE_AUDIO = 53
    private val REQUEST_CODE_LOCATION: Int = 54

    /**
     * Used for system services, dialogs, toasts and startActivity; the permission paths cast it to
     * Activity, so those paths fail with a cast exception if it holds any other kind of Context.
     */
    var appContext: Context? = null

    /**
     * Appended to the end of the user agent built in loadUrlWithUserAgent; null or empty adds
     * nothing, so the string then ends with a trailing space.
     */
    var appendCode: String? = null
    var postUrl: String? = null
    var postParams: String? = null

    /**
     * Set only while a location permission request started by onGeolocationPermissionsShowPrompt
     * is pending; both fields go back to null at the start of every new prompt, so only the latest
     * prompt can be answered.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null

    /**
     * Content URI of the temporary JPEG created for the camera option of the file chooser; the
     * camera intent writes the photo to this URI.
     */
    private var imageUri: Uri? = null

    /**
     * The page's pending file-chooser callback; any earlier one is answered with null before a new
     * chooser opens so the WebView is not left waiting on it.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Id of the most recent DownloadManager enqueue; the completion receiver uses it only when the
     * broadcast carries no EXTRA_DOWNLOAD_ID.
     */
    private var downloadId: Long = 0

    /**
     * Nearly every call goes through ?. so a null listener just skips the callback;
     * onShowFileChooser is the exception and throws when it is null.
     */
    var amsBrowserListener: AmsBrowserListener? = null
    /**
     * Only logged and used as the url parameter of the fallback document-viewer address in
     * shouldOverrideUrlLoading.
     */
    var myValue: String? = null
    /**
     * When false, shouldOverrideUrlLoading never lets the WebView navigate by itself: a new URL
     * either goes to the listener's onRedirect or is reloaded through loadUrlWithUserAgent.
     */
    var shouldLoadUrlOnSameScreen = true
    /**
     * Updated with each intercepted navigation while online, before the data: check, so it can
     * hold a URL that was then blocked.
     */
    var currentUrl: String? = ""
    /**
     * These three flags act only when they equal "0"; any other value, including the default "",
     * leaves the page as it is.
     */
    var showWebsiteHeader: String? = ""
    var showWebsiteFooter: String? = ""
    var showWebsiteSidebar: String? = ""
    /**
     * Comma-separated lists of classes and ids removed after each page load; "" turns the step
     * off, and each piece is placed verbatim inside a quoted script string.
     */
    var elementByClass: String? = ""
    var elementById: String? = ""
    /**
     * One-shot handler for a finished download: onDownloadStart registers it only when the
     * Content-Disposition has an inline part, and it unregisters itself after the first broadcast,
     * so each registration opens at most one file.
     */
    private val downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // getColumnIndex can return -1 in the lint's view, which the annotation silences; a
        // missing column makes getString throw, and the catch below logs it.
        @SuppressLint("Range")
        override fun onReceive(context: Context?, intent: Intent?) {
            AppLogger.log("Base Library", "Inside Receiver ")
            val downloadManager = appContext!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query()
            // Looks up the download named by the broadcast; if the intent or extra is missing, the
            // last enqueued id is used instead.
            query.setFilterById(intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId) ?: downloadId)
            val cursor: Cursor = downloadManager.query(query)
            // The boolean from moveToFirst is ignored; with no matching row the getString below
            // throws and only the log line runs, then the cursor is still closed in finally.
            cursor.moveToFirst()
            try {
                val downloadLocalUri =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                // COLUMN_LOCAL_URI holds a file URI, so only its path part is kept; openFile turns
                // that absolute path into a FileProvider URI before launching a viewer.
                val path = Uri.parse(downloadLocalUri).path
                val file = File(path!!)
                openFile(this@AMSBrowser, file.absolutePath)
            } catch (e: Exception) {
                AppLogger.log("error", "Could not open the downloaded file")
            } finally {
                cursor.close()
            }
            // Unregistering here keeps the receiver from reacting to later downloads; the next
            // inline download registers it again.
            context!!.unregisterReceiver(this)
        }
    }

    /**
     * Programmatic constructor; onCreateWindow uses it to build pop-up browsers, which therefore
     * get the same init as the main view.
     */
    constructor(appContext: Context) : super(appContext) {
        this.appContext = appContext
        init(appContext)
    }

    /**
     * Constructor used when the view is inflated from a layout file.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        appContext = context
        init(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init(context: Context) {
        this.isFitsSystemWindows = true
        settings.javaScriptEnabled = true
        // "Android" is the object the blob-download script calls getBase64FromBlobData on;
        // "AndroidInterface2" receives the overridden window.close and window.print calls.
        addJavascriptInterface(AndroidInterface(getContext()), "Android")
        addJavascriptInterface(AndroidInterface2(this), "AndroidInterface2")

        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Together with setSupportMultipleWindows(true) below, script calls to window.open and
        // target-blank links reach ChromeClient.onCreateWindow instead of loading in this view.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = true
        settings.databaseEnabled = true
        // Gives WebView a directory inside the app's private files for geolocation data;
        // geolocation itself is switched on further down.
        settings.setGeolocationDatabasePath(context.filesDir.path)
        settings.savePassword = true
        // Pages loaded from file URLs may not read other file URLs or other origins, while
        // allowFileAccess above still lets the view open file URLs directly.
        settings.allowUniversalAccessFromFileURLs = false
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false
        settings.loadsImagesAutomatically = true
        // Compatibility mode lets a secure page load some insecure subresources such as images
        // while blocking the riskier kinds.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.setGeolocationEnabled(true)
        settings.pluginState = WebSettings.PluginState.ON
        settings.defaultTextEncodingName = "utf-8"

        // Media can start playing without a tap, so pages can autoplay audio and video.
        settings.mediaPlaybackRequiresUserGesture = false
        scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY
        settings.setSupportMultipleWindows(true)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // This is a static WebView call, so it turns remote debugging off for every WebView in the
        // process, not only this one.
        setWebContentsDebuggingEnabled(false)
        // Cookies are accepted in general, from file URLs, and from third parties in this view, so
        // sessions kept in cookies survive across the pages and downloads handled here.
        CookieManager.getInstance().setAcceptCookie(true)
        // Allow cookies to be accepted from the file URL scheme
        CookieManager.setAcceptFileSchemeCookies(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        // Downloads started by the page are delivered to onDownloadStart on this same object.
        try {
            setDownloadListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webViewClient = WebClient()
        webChromeClient = ChromeClient()
        // Focusable in touch mode and focused at creation so text fields in the page can receive
        // the soft keyboard.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus(View.FOCUS_DOWN)
    }

    /**
     * Checks connectivity and sets the user agent before every load this class starts itself; a
     * network that reports neither Wi-Fi nor cellular transport, for example ethernet only, counts
     * as offline.
     */
    fun loadUrlWithUserAgent(url: String) {
        val connectivityManager =
            appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
        val isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

        if (isConnected) {
            // Built from the OS release and device model on every call, so a change to appendCode
            // takes effect on the next load; with appendCode "X" the string ends in "Mobile
            // Safari/537.36 X".
            val userAgentDynamic = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}  ) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/117.0.0.0 Mobile Safari/537.36 " + (if (appendCode.isNullOrEmpty()) "" else appendCode)
            settings.userAgentString = userAgentDynamic
            AppLogger.log("Base Library", "User Agent 2- ${settings.userAgentString}")
            loadUrl(url)
        } else {
            // Offline: nothing is loaded and only the listener is told.
            amsBrowserListener?.onNoNetwork()
        }
    }


    /**
     * Chooses one path per URL in this order: blob URLs, JPEG data URLs, any URL containing
     * ".pdf", and finally DownloadManager. The ".pdf" test is a case-sensitive substring, so
     * "report.pdf?v=2" opens in a viewer app while "REPORT.PDF" is downloaded.
     */
    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long
    ) {

        AppLogger.log("Base Library", "Inside Download - $url - $contentDisposition - $mimetype")
        // Guess the file name from the URL
        var fileName: String? = URLUtil.guessFileName(url, contentDisposition, mimetype)

        // Blob URLs exist only inside the page, so the injected script fetches the blob with XHR,
        // turns it into a data URL with FileReader and passes it to Android.getBase64FromBlobData;
        // the MIME type and name are stored in AndroidInterface's static fields first.
        if (url != null && url.startsWith("blob:")) {
            AppLogger.log("Base Library", "Inside Download blog")
            AppLogger.log("Mime", mimetype!!)
            AndroidInterface.mimeType = mimetype
            AndroidInterface.fileName = fileName

            loadUrl(
                if (url.startsWith("blob")) {
                    ("javascript: var xhr = new XMLHttpRequest();" + "xhr.open('GET', '" + url + "', true);" + "xhr.setRequestHeader('Content-type','" + AndroidInterface.mimeType + "');" + "xhr.responseType = 'blob';" + "xhr.onload = function(e) {" + "    if (this.status == 200) {" + "        var blobPdf = this.response;" + "        var reader = new FileReader();" + "        reader.readAsDataURL(blobPdf);" + "        reader.onloadend = function() {" + "            base64data = reader.result;" + "            Android.getBase64FromBlobData(base64data);" + "        }" + "    }" + "};" + "xhr.send();")
                } else {
                    "javascript: console.log('It is not a Blob URL');"
                }
            )
        } else if (url != null && url.startsWith("data:image/jpeg;base64")) {
            // Only JPEG data URLs take this path; a PNG data URL, for example, falls through to
            // the later branches.
            AppLogger.log("Base Library", "Inside Download data")
            // Keeps everything after the ";base64," marker; with no marker the result is null and
            // the failure toast below is shown.
            val base64String = url.indexOf(";base64,").takeIf { it != -1 }?.let { index ->
                url.substring(index + 8) // 8 is the length of ";base64,"
            }

            val imageBytes = base64String?.let { Base64.decode(it, Base64.DEFAULT) }

            // The bytes are written to a "Download" folder inside the public Downloads directory,
            // and the name uses the current time in milliseconds.
            if (imageBytes != null) {
                // Generate a unique file name for the downloaded image
                val fileNameImg = "image_${System.currentTimeMillis()}.png"

                // Create a directory to store the image
                val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Download")

                // Create the directory if it doesn't exist
                if (!directory.exists()) {
                    directory.mkdirs()
                }

                // Create a file to save the image
                val file = File(directory, fileNameImg)

                try {
                    // Write the image data to the file
                    file.outputStream().use { outputStream ->
                        outputStream.write(imageBytes)
                    }

                    // The toast uses the view's own context, while the other branches use
                    // appContext.
                    Toast.makeText(context, "Image saved ", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Handle any error that occurred while saving the image
                    Toast.makeText(context, "Failed to save image", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Invalid base64 string
                Toast.makeText(context, "Failed to save image", Toast.LENGTH_SHORT).show()
            }
        } else if (url != null && url.contains(".pdf")) {
            // Hands the remote PDF URL to whatever app can view PDFs; nothing is downloaded by
            // this class on this path.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), "application/pdf")
            try {
                appContext!!.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Handle exception when no PDF viewer app is installed
                Toast.makeText(appContext!!, "No PDF viewer installed", Toast.LENGTH_SHORT).show()
            }
        } else {
            try {
                // Generic download: the page's cookies, user agent and disposition are copied onto
                // the request so the server sees the same session that the WebView used.
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType(mimetype)
                val cookies_here = CookieManager.getInstance().getCookie(url)
                request.addRequestHeader("cookie", cookies_here)
                request.addRequestHeader("User-Agent", userAgent)
                request.addRequestHeader("Content-Disposition", contentDisposition)
                request.setDescription("Downloading file...")
                // Example: `inline; filename="a.pdf"` splits into "inline" and `filename="a.pdf"`;
                // the first registers the completion receiver, the second sets fileName to a.pdf
                // and ends the loop. Because of the break, an inline part placed after filename=
                // is never seen.
                val arr = (contentDisposition ?: "").split(";")
                var arr_len = arr.size
                for (count in 0 until arr_len) {
                    val pair = arr[count].trim()
                    if (pair == "inline") {
                        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        context.registerReceiver(downloadCompleteReceiver, intentFilter)
                    }
                    if (pair.startsWith("filename=")) {
                        // Strips the key, quotes and surrounding whitespace; a "filename*="
                        // parameter does not match the prefix check, so the guessed name is kept
                        // in that case.
                        val original_filename = pair.replace("filename=", "").replace("\"", "").trim { it <= ' ' }
                        if (original_filename.length > 0) fileName = original_filename
                        break
                    }
                }
                // The same name is used for the notification title and for the file in the public
                // Downloads directory.
                request.setTitle(fileName)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                val dm = appContext!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // Stored so the completion receiver has an id if the broadcast lacks one.
                downloadId = dm.enqueue(request)
                Toast.makeText(appContext!!, "Downloading File", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Same effect as assigning amsBrowserListener directly.
     */
    fun setAMSBrowserListener(amsListener: AmsBrowserListener) {
        amsBrowserListener = amsListener
    }


    //Web Client
    inner class WebClient : WebViewClient() {
        /**
         * Calling super keeps WebView's default answer, which is not to resend the form data.
         */
        override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
            super.onFormResubmission(view, dontResend, resend)
            AppLogger.log("Base Library", "Inside Form Resubmission Request")
        }


        /**
         * Runs after each main-frame load: it first overrides window.close, reports PDFs, then
         * injects the hide and remove scripts selected by the flags and lists, tells the listener,
         * and last overrides window.print. Each snippet is a separate javascript: load, so one
         * snippet failing does not stop the others.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            AppLogger.log("Base Library", "Inside Page Finished----$url")
            // A page that calls window.close ends up in AndroidInterface2.handleClose instead of
            // WebView's default handling.
            view?.loadUrl("javascript: window.close = function() { AndroidInterface2.handleClose(); };")
            if (url!!.contains(".pdf")) {
                amsBrowserListener?.onPdfDetected()
            }
            // Several variants are tried because sites mark their header differently, by id, by
            // tag or by class; most wrap their work in try/catch so a missing element stays
            // silent.
            if (showWebsiteHeader == "0") {
                try {
                    view!!.loadUrl("javascript:(function() { try{document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");}catch(err){}})()")
                    AppLogger.log("Base Library", "Inside Website header - 0")
                    view.loadUrl("javascript:(function() { try{var element = document.querySelector('header'); element.parentElement.removeChild(element);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var element = document.getElementById('header'); element.parentElement.removeChild(element);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var element = document.getElementsByClassName('header'); element.parentElement.removeChild(element);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var element = document.getElementsByClassName('header');while(element.length > 0) {element[0].parentElement.removeChild(element[0]);}}catch(err){}})()")
                    view.loadUrl("javascript:(function() { elem =        document.getElementByName('header'); if (elem) {elem.style.display = 'none; ';})()")
                    // Also runs only when the header is hidden: each element with class MagicZoom
                    // gets href '#' and is replaced by a clone, and since cloneNode does not copy
                    // listeners added with addEventListener, its script behaviour goes away too.
                    view.loadUrl("javascript:(function() { try{var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);old_element.parentNode.replaceChild(new_element, old_element);          }}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{ var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var head = document.getElementById('header');head.parentNode.removeChild(head);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);}catch(err){}})()")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Same approach as the header block, aimed at elements named footer.
            if (showWebsiteFooter == "0") {
                try {
                    view!!.loadUrl("javascript:(function() { try{document.getElementById(\"footer\").setAttribute(\"style\",\"display:none;\");}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var element = document.querySelector('footer'); element.parentElement.removeChild(element);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var element = document.getElementById('footer'); element.parentElement.removeChild(element);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var element = document.getElementsByClassName('footer'); element.parentElement.removeChild(element);}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{var element = document.getElementsByClassName('footer');while(element.length > 0) {element[0].parentElement.removeChild(element[0]);}}catch(err){}})()")
                    view.loadUrl("javascript:(function() { elem =        document.getElementByName('footer'); if (elem) {elem.style.display = 'none; ';})()")
                    AppLogger.log("Base Library", "Inside Website footer - 0")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Besides id and class "sidebar", it also tries the literal names ".sidebar" and
            // "#sidebar", which only match if a page really uses those strings as id or class.
            if (showWebsiteSidebar == "0") {
                try {
                    AppLogger.log("Base Library", "Inside Website Sidebar - 0")
                    view!!.loadUrl("javascript:(function() { try{document.getElementById(\"sidebar\").setAttribute(\"style\",\"display:none;\");}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try{document.getElementsByClassName(\"#sidebar\").setAttribute(\"style\",\"display:none;\");}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try {var head = document.getElementById('sidebar');head.parentNode.removeChild(head); }catch(err){}})()")
                    view.loadUrl("javascript:(function() { try { document.getElementsByClassName('sidebar')[0].style.display='none';}catch(err){} })()")
                    view.loadUrl("javascript:(function() { try{document.getElementById('sidebar').style.display='none';}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try { document.getElementsByClassName('.sidebar')[0].style.display='none'; }catch(err){} })()")
                    view.loadUrl("javascript:(function() { try { document.getElementById('.sidebar').style.display='none'; }catch(err){} })()")
                    view.loadUrl("javascript:(function() { try{document.getElementsByClassName('#sidebar')[0].style.display='none' ;}catch(err){}})()")
                    view.loadUrl("javascript:(function() { try { document.getElementById('#sidebar').style.display='none';}catch(err){}})()")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Example: "promo,banner" gives two ids, each run through four scripts; "promo,
            // banner" keeps the space, so the second id " banner" matches nothing.
            if (elementById != "") {
                try {
                    AppLogger.log("Base Library", "Inside Element by id -- $elementById")
                    val elementIdList = elementById!!.split(",")

                    for (element in elementIdList) {
                        view!!.loadUrl("javascript:(function() { try { var head = document.getElementById('$element')[0];head.parentNode.removeChild(head);}catch(err){}})()")
                        view.loadUrl("javascript:(function() { try { var con = document.getElementById('$element'); con.parentNode.removeChild(con); }catch(err){}})()")
                        view.loadUrl("javascript:(function() { try { var element = document.getElementById('$element'); while(element.length > 0) {element[0].parentElement.removeChild(element[0]);} }catch(err){}})()")
                        // Also hides an element whose id starts with a dot, for lists that include
                        // the selector prefix.
                        view.loadUrl("javascript:(function() { try { document.getElementById('.$element').style.display='none'; }catch(err){}})()")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The class list is split the same way as the id list, with spaces kept.
            if (elementByClass != "") {
                try {
                    AppLogger.log("Base Library", "Inside Element by class -- $elementByClass")
                    val elementClassList = elementByClass!!.split(",")
                    for (element in elementClassList) {
                        view!!.loadUrl("javascript:(function() { try { var head = document.getElementsByClassName('$element')[0];head.parentNode.removeChild(head);}catch(err){}})()")
                        view.loadUrl("javascript:(function() { try { var con = document.getElementsByClassName('$element'); con.parentNode.removeChild(con); }catch(err){}})()")
                        // getElementsByClassName returns a live collection, so removing element[0]
                        // shrinks it, and the loop ends when every match is gone.
                        view.loadUrl("javascript:(function() { try { var element = document.getElementsByClassName('$element'); while(element.length > 0) {element[0].parentElement.removeChild(element[0]);} }catch(err){}})()")
                        view.loadUrl("javascript:(function() { try { document.getElementsByClassName('.$element').style.display='none'; }catch(err){}})()")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The listener is told after all injections have been queued, so it runs every time a
            // page finishes, whatever the flags say.
            amsBrowserListener?.onPageFinished(view)
            // A page that calls window.print logs a line and then calls AndroidInterface2.print.
            view!!.loadUrl("javascript:window.print = function() {console.log('Printing stuff!!');AndroidInterface2.print();}")
        }


        /**
         * The listener hears about each page start after WebView's own handling.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            AppLogger.log("Base Library", "Inside Page Start")
            super.onPageStarted(view, url, favicon)
            amsBrowserListener?.onPageStarted()

        }


        /**
         * Shows the login_dialog layout; OK hands both fields and the auth handler to
         * HttpAuthCallback, Cancel hands the handler to HttpAuthCancel. The dialog cannot be
         * dismissed otherwise, so the request is always answered by one of the two buttons.
         */
        override fun onReceivedHttpAuthRequest(
            view: WebView, handler: HttpAuthHandler, host: String, realm: String
        ) {
            AppLogger.log("Base Library", "Inside Received Http Request")
            val dialogBuilder = AlertDialog.Builder(appContext!!)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.login_dialog, null)
            val userNameText = dialogView.findViewById<EditText>(R.id.editText)
            val pwdText = dialogView.findViewById<EditText>(R.id.editPwd)
            dialogBuilder.apply {
                setView(dialogView)
                setPositiveButton(android.R.string.ok, HttpAuthCallback(view, host, realm, userNameText, pwdText, handler))


                setNegativeButton(android.R.string.cancel, HttpAuthCancel(handler))
                setCancelable(false)
            }.create().show()
        }


        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
        }


        /**
         * Only logged; super keeps WebView's default handling.
         */
        override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
            super.onReceivedLoginRequest(view, realm, account, args)
            AppLogger.log("Base Library", "Inside Received Login Request")
        }


        /**
         * Logs the hit and leaves the response to super.
         */
        override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, callback: SafeBrowsingResponse?) {
            super.onSafeBrowsingHit(view, request, threatType, callback)
            AppLogger.log("Base Library", "Inside on safe browsing hit")
        }


        /**
         * Returning true stops the WebView from loading the URL itself; false lets it load. Checks
         * run in order: connectivity, data: URLs, the listener's onUrlRequested, the
         * shouldLoadUrlOnSameScreen switch, several app-specific URL forms, then a chain on the
         * URI scheme. Plain http and https addresses that match none of them return false and load
         * normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            DimensionUtils.debugLog("Inside Should override")
            val connectivityManager = appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
            val isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            if (isConnected) {
                // request is asserted non-null here, so a null request throws and the outer code
                // never sees it.
                DimensionUtils.debugLog("Inside Redirect ----------- " + request!!.isRedirect)
                DimensionUtils.debugLog("Inside Redirect ----------- " + request.url)
                // Each intercepted navigation makes the view visible again, in case the host had
                // hidden it.
                visibility = View.VISIBLE
                currentUrl = request.url.toString()
                val url = request.url.toString()
                // Anything starting with "data" is swallowed, so data URLs from links never load
                // in the view.
                if (url.startsWith("data")) {
                    return true
                }
                amsBrowserListener?.onUrlRequested(request)
                DimensionUtils.debugLog("My Main URL ----------- $myValue")
                DimensionUtils.debugLog("Url ----------- $url")

                // TO PERFORM SOME ACTION WHEN URL CHANGES | START
                if (shouldLoadUrlOnSameScreen == false) {
                    if (amsBrowserListener != null && view?.originalUrl != null && view.originalUrl != url) {
                        DimensionUtils.debugLog("Change Url Redirect--- $url")
                        amsBrowserListener?.onRedirect(url)
                    } else {
                        loadUrlWithUserAgent(url)
                    }
                    DimensionUtils.debugLog("should load url on same screen - $shouldLoadUrlOnSameScreen")
                    return true
                }
                // TO PERFORM SOME ACTION WHEN URL CHANGES | END
                try {
                    val parsedUri = Uri.parse(url)
                    val scheme = parsedUri.scheme
                    try {
                        if (url.contains("com.facebook.orca")) {
                            val messengerIntent =
                                Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/$url"))
                            appContext!!.startActivity(messengerIntent)
                            return true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(appContext!!, "Application not found in device", Toast.LENGTH_SHORT).show()
                    }


                    // These links are reloaded through loadUrlWithUserAgent so the connectivity
                    // check and custom user agent apply, instead of leaving the load to WebView.
                    if (url.contains("wa.me/")) {
                        loadUrlWithUserAgent(request.url.toString())
                        return true
                    }

                    // Matches any URL that begins with "tg", not only the tg scheme, and always
                    // returns true, even when no app could open it.
                    if (url.startsWith("tg")) {

                        try {


                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = request.url
                            appContext!!.startActivity(intent)

                        } catch (ex_app: ActivityNotFoundException) {
                            ex_app.printStackTrace()
                            Toast.makeText(appContext!!, "Application not found in device", Toast.LENGTH_SHORT).show()
                        }
                        return true

                    }




                    // If no app takes this intent, the toast is shown and execution continues, and
                    // the "whatsapp" scheme later reaches the final else, which tries ACTION_VIEW
                    // once more and may show a second toast.
                    if (url.contains("whatsapp://send")) {
                        try {
                            AppLogger.log("Base Library", "WhatsApp Redirection - $url")
                            appContext!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(appContext!!, "Application not found in device", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Reloaded inside the view with the custom user agent rather than handed to
                    // another app.
                    if (url.contains("youtube.com")) {
                        try {
                            loadUrlWithUserAgent(request.url.toString())
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    var intent: Intent? = null
                    AppLogger.log("Base Library", "Inside Should  2")
                    val requestUrl = request.url.toString()
                    // The intent: prefix is only logged here; the real parsing happens in the
                    // scheme chain below.
                    try {
                        if (requestUrl.startsWith("intent:")) {
                            AppLogger.log("Base Library", "Inside Intent")
                        }
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                    // A URL with no scheme skips the chain and returns false, so WebView loads it.
                    if (scheme != null) {
                        AppLogger.log("Base Library", "scheme ---> $scheme")
                        // The checks also use contains, so an https address whose query contains
                        // "tel:" opens the dialer with the whole https URI as its data.
                        if (scheme == "tel" || url.contains("tel:")) {
                            intent = Intent(Intent.ACTION_DIAL, parsedUri)
                        } else if (scheme == "sms" || url.contains("sms:")) {
                            // sms and mailto both use ACTION_SENDTO, which opens a compose screen
                            // filled from the URI.
                            intent = Intent(Intent.ACTION_SENDTO, parsedUri)
                        } else if (scheme == "mailto" || url.contains("mailto:")) {
                            intent = Intent(Intent.ACTION_SENDTO, parsedUri)
                        } else if (scheme == "fb-messenger" || url.contains("fb-messenger:")) {
                            intent = Intent(Intent.ACTION_VIEW, parsedUri)
                        } else if (scheme == "fb") {
                            intent = Intent(Intent.ACTION_VIEW, parsedUri)
                        } else if (scheme == "intent") {
                            // intent: URIs are parsed into a real Intent; adding BROWSABLE and
                            // clearing the component, also on the selector, limits the page to
                            // activities that accept browsable links and stops it naming a
                            // specific component.
                            intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector?.let { selector ->
                                selector.addCategory(Intent.CATEGORY_BROWSABLE)
                                selector.component = null
                            }
                        } else if (url.contains(".pdf")) {
                            try {
                                amsBrowserListener?.onPdfDetected()
                                loadUrlWithUserAgent("https://docs.google.com/gview?embedded=true&url=${Uri.encode(url)}")
                                return true
                            } catch (e: Exception) {
                                loadUrlWithUserAgent("https://docs.google.com/viewer?url=$myValue")
                                return true
                            }
                        } else if (url.contains("www.google.com/maps/") || url.contains("google.com/maps")) {
                            // Map links go to whatever app handles ACTION_VIEW for them.
                            intent = Intent(Intent.ACTION_VIEW, parsedUri)
                        } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        } else {
                            // Every remaining non-http scheme is offered to other apps through
                            // ACTION_VIEW; plain http and https leave intent null and fall through
                            // to return false.
                            intent = Intent(Intent.ACTION_VIEW, parsedUri)
                        }
                        if (intent != null) {
                            AppLogger.log("Base Library", "Inside Intent redirection")
                            // NEW_TASK is added because the intent is started from appContext,
                            // which may not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            try {
                                if (appContext != null) appContext!!.startActivity(intent)
                            } catch (ex_app: ActivityNotFoundException) {
                                ex_app.printStackTrace()
                                Toast.makeText(appContext!!, "Application not found in device", Toast.LENGTH_SHORT).show()
                            }
                            // The listener is told and true returned even when no app was found,
                            // so the WebView does not try to load the URL.
                            amsBrowserListener?.onIntentLaunched()
                            return true
                        }
                    }
                    return false
                } catch (e: Exception) {
                    // Any unexpected exception in the routing is printed and the method falls
                    // through to return false.
                    e.printStackTrace()
                }
            } else {
                // Offline: the listener is told, but the final return false still lets WebView
                // attempt the load.
                amsBrowserListener?.onNoNetwork()
            }
            return false
        }


    }


    //Chrome Client
    inner class ChromeClient : WebChromeClient() {
        /**
         * Handles window.open and new-window links by what the user touched. Non-link touches of
         * unknown or image type get a child pop-up AMSBrowser; plain links are passed to
         * onRedirect or the document viewer; image links are loaded into this view through
         * CreateWindowHandler.
         */
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            AppLogger.log("Base Library", "Inside Create Window Extra ---- ${this@AMSBrowser.url} ")
            var extra: String? = null


            // Example: a window.open from script with no link under the touch usually reports
            // UNKNOWN_TYPE and so gets a pop-up view; other non-link types fall back to super.
            if (view!!.hitTestResult.type != WebView.HitTestResult.SRC_ANCHOR_TYPE && view.hitTestResult.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                AppLogger.log("Base Library", "Inside Create Window type - ${view.hitTestResult.type}  - ${view.url} - ${view.hitTestResult.extra}")
                if (view.hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE || view.hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE) {
                    try {
                        AppLogger.log("Base Library", "Inside Create Window")
                        // Create a new WebView for pop-ups
                        val popupWebView = AMSBrowser(appContext!!)
                        popupWebView.settings.javaScriptEnabled = true
                        popupWebView.settings.setSupportZoom(true)
                        popupWebView.settings.builtInZoomControls = true
                        popupWebView.settings.pluginState = WebSettings.PluginState.ON
                        popupWebView.settings.setSupportMultipleWindows(true)
                        // The pop-up becomes a child of the view that asked for the window.
                        view.addView(popupWebView)
                        // resultMsg.obj is the WebViewTransport; placing the new view in it and
                        // sending the message is how WebView learns which view should show the new
                        // window's content.
                        if (resultMsg?.obj != null) {
                            AppLogger.log("Base Library", "Inside Create Window obj")
                            val transport = resultMsg.obj as WebView.WebViewTransport
                            transport.webView = popupWebView
                            resultMsg.sendToTarget()
                        }
                        // Navigations inside the pop-up go through CreateWindowClient, which keeps
                        // them from loading as ordinary pages.
                        popupWebView.webViewClient = CreateWindowClient()
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }
            // For a plain link, extra is the link target.
            if (view.hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                extra = view.hitTestResult.extra
            } else if (view.hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // For an image inside a link, the target URL arrives later in the message that
                // requestFocusNodeHref fills; extra stays null, so this path ends at super and the
                // handler loads the URL into this view.
                val handler = CreateWindowHandler(view)
                val msg = handler.obtainMessage()
                view.requestFocusNodeHref(msg)
            }
            AppLogger.log("Base Library", "Create Window Extra ---- $extra-  ${view.url} - ${view.hitTestResult.extra}")
            // A link containing ".pdf" opens in the online document viewer in this view instead of
            // a new window.
            if (extra != null && extra.contains(".pdf")) {
                loadUrlWithUserAgent("https://docs.google.com/gview?embedded=true&url=$extra")
                return true
            }
            // Any other non-empty link goes to the listener; true is returned even when no
            // listener is set, so no window is created and nothing loads.
            if (extra != null && extra.isNotEmpty()) {
                if (amsBrowserListener != null) {
                    AppLogger.log("Base Library", "Create Window Extra Redirect--- $extra")
                    amsBrowserListener?.onRedirect(extra)
                }
                return true
            }
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }


        /**
         * Checks only coarse location. If it is granted, the origin is allowed at once without
         * remembering the decision, so the prompt returns on later visits; otherwise the origin
         * and callback are stored in the fields above and coarse plus fine location are requested
         * under REQUEST_CODE_LOCATION.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            // Without location permission, store the origin and callback and request the permission;
            // otherwise allow geolocation right away.
            mGeoLocationRequestOrigin = null
            mGeoLocationCallback = null
            if (ContextCompat.checkSelfPermission(appContext!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Whether or not a rationale should be shown, the permission is requested; the
                // only difference is whether the request goes directly or through
                // requestPermission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(appContext!! as Activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //Store Origin
                    mGeoLocationRequestOrigin = origin
                    mGeoLocationCallback = callback
                    // Request Coarse Location permission
                    ActivityCompat.requestPermissions(
                        appContext!! as Activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_LOCATION
                    )
                } else {
                    try {
                        //Store Origin
                        mGeoLocationRequestOrigin = origin
                        mGeoLocationCallback = callback
                        requestPermission(this@AMSBrowser, REQUEST_CODE_LOCATION)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Otherwise, if permission is already granted, allow Geolocation.
                callback!!.invoke(origin, true, false)
            }
        }


        /**
         * Full-screen content, such as video, is being closed; the listener is told after super.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            amsBrowserListener?.onCustomViewHidden()
        }


        /**
         * The three JS dialog hooks only log; super returns false, so WebView shows its own
         * default dialogs.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            AppLogger.log("Base Library", "Inside Js Alert")
            return super.onJsAlert(view, url, message, result)
        }


        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            AppLogger.log("Base Library", "Inside Js confirm")
            return super.onJsConfirm(view, url, message, result)
        }


        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
            AppLogger.log("Base Library", "Inside Js prompt")
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }


        /**
         * Asks the user about every web permission request, listing the origin and the requested
         * resource strings; OK grants all of them, Cancel denies, and the dialog cannot be
         * dismissed any other way, so the request is always answered.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            AlertDialog.Builder(appContext!!)
                .setMessage("${request.origin} requests: ${request.resources.joinToString()}")
                .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                .setCancelable(false)
                .show()
        }


        /**
         * The listener is told that progress changed but is not given the value.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            amsBrowserListener?.onProgressChanged()
        }


        override fun onRequestFocus(view: WebView?) {
            AppLogger.log("Base Library", "Inside Request focus")
            super.onRequestFocus(view)
        }


        /**
         * The listener receives the full-screen view and is expected to display it; super is
         * called first.
         */
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            amsBrowserListener?.onCustomViewShown(view)
        }


        /**
         * Answers any earlier callback with null, then checks permissions under REQUEST_CODE_SCAN.
         * Without them it returns false, telling WebView no chooser was shown, and the new
         * callback is not kept; with them it keeps the callback and passes a chooser intent to the
         * listener.
         */
        override fun onShowFileChooser(
            webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            AppLogger.log("Base Library", "Inside Show File chooser")
            fileChooserCallback?.onReceiveValue(null)
            fileChooserCallback = null

            // requestPermission for this code also runs the page's startScan() script each time,
            // whatever the outcome of the check.
            if (requestPermission(this@AMSBrowser, REQUEST_CODE_SCAN)) {

                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = filePathCallback

                try {
                    // The camera photo goes to a temp file in the external cache, shared through
                    // the provider authority package name plus ".provider", which must be declared
                    // to cover that directory.
                    val photoFile = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", context.externalCacheDir)
                    imageUri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", photoFile)
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                        putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    }

                    val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        addCategory(Intent.CATEGORY_OPENABLE)
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        type = "*/*"
                    }

                    // The chooser lists document pickers for any type, with multiple selection
                    // allowed, and adds the camera as an extra option.
                    val intentChoose = Intent.createChooser(documentIntent, "File Chooser")
                    intentChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(cameraIntent))

                    // This exception is not the type caught below, so it leaves onShowFileChooser.
                    if (amsBrowserListener == null) {
                        throw IllegalStateException("WebView Listener is not added.")
                    }
                    // The host receives the prepared chooser intent and is responsible for
                    // starting it.
                    amsBrowserListener?.onFileChooser(intentChoose)
                } catch (ex_app: ActivityNotFoundException) {
                    ex_app.printStackTrace()
                }
                return true
            } else {

                return false
            }
        }

        // Loads the link target delivered by requestFocusNodeHref
        inner class CreateWindowHandler(private val view: WebView) : Handler() {
            override fun handleMessage(msg: Message) {
                // requestFocusNodeHref puts the link target under the "url" key; with no link the
                // value is null and nothing loads.
                val url = msg.data.getString("url")
                AppLogger.log("Base Library", "Create3 ---- $url")
                if (url != null) view.loadUrl(url)
            }
        }

        // Client for pop-up windows
        inner class CreateWindowClient : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                try {
                    val url = request?.url
                    AppLogger.log("Base Library", "Inside Create Window url ---- $url")

                    if (url != null) {
                        if (url.toString().contains(".pdf")) {
                            view.loadUrl(url.toString())
                        } else {
                            amsBrowserListener?.onRedirect(url.toString())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                return true
            }
        }
    }


    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Maps a request code to a list of permissions to request and one permission to check;
         * unknown codes use camera and storage. Only that one permission decides the result: if it
         * is granted, true is returned and nothing is asked; otherwise the whole list is requested
         * from appContext as an Activity and false is returned. Example: REQUEST_CODE_LOCATION
         * checks coarse location and, if it is denied, asks for both coarse and fine.
         */
        fun requestPermission(webView: AMSBrowser, requestCode: Int): Boolean {
            var permissionStrArr = arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            var permission = Manifest.permission.CAMERA
            if (requestCode == webView.REQUEST_CODE_CONTACTS) {
                permissionStrArr = arrayOf(Manifest.permission.READ_CONTACTS)
                permission = Manifest.permission.READ_CONTACTS
            } else if (requestCode == webView.REQUEST_CODE_SCAN) {
                // From TIRAMISU on, the scan list also asks for image and video media permissions;
                // the check itself still looks only at CAMERA.
                permissionStrArr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
                else arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                )

                try {
                    // Runs the page's startScan() with ScanCallback as the result handler before
                    // the permission check, so it runs on every call with this code.
                    webView.evaluateJavascript("javascript:startScan()", ScanCallback())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == webView.REQUEST_CODE_AUDIO) {
                permissionStrArr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO
                    )
                } else {
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO
                    )
                }
                // Audio asks for microphone access, plus audio media access from TIRAMISU on, and
                // checks only RECORD_AUDIO.
                permission = Manifest.permission.RECORD_AUDIO
            } else if (requestCode == webView.REQUEST_CODE_LOCATION) {
                permission = Manifest.permission.ACCESS_COARSE_LOCATION
                permissionStrArr = arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION

                )
            }
            // ask for Permission
            val permissionCheck = ContextCompat.checkSelfPermission(webView.appContext!!, permission)
            // The request is asynchronous, so false means the answer will come later through the
            // Activity's permission result under the same request code.
            return if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(webView.appContext!! as Activity, permissionStrArr, requestCode)
                return false
            } else {
                true
            }
        }

        /**
         * Opens a local file in another app: the absolute path becomes a FileProvider URI under
         * the package-name ".provider" authority, and read permission is granted to the receiving
         * app. No MIME type is set, so the provider's type for the file decides which apps can
         * open it; any failure shows the toast.
         */
        fun openFile(webView: AMSBrowser, url: String) {
            try {
                AppLogger.log("FileName", "File Name $url")
                val applicationId: String = webView.getContext().getApplicationContext().getPackageName()
                val authority = "$applicationId.provider"
                val file = File(url)
                val path = FileProvider.getUriForFile(webView.getContext(), authority, file)
                val pdfIntent = Intent(Intent.ACTION_VIEW)
                pdfIntent.setData(path)
                pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Started from appContext without NEW_TASK, so this launch expects appContext to
                // be an Activity.
                webView.appContext!!.startActivity(pdfIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    webView.appContext, "No pdf viewing application detected. File saved in download folder", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

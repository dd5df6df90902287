/*
 * Cleans up pages once they load and filters link navigation for a WebView. onPageFinished injects
 * javascript: URLs that remove elements. It picks them from an AMSWebViewModel's flags and class
 * or id lists when one is given, or else from the selected store's show_web_view_header_footer
 * value. Each script runs against the page as it stands when loading ends. Of the two
 * shouldOverrideUrlLoading overloads, the string one only logs, while the request one consumes
 * intent: links and returns false for everything else.
 */
package com.obvomex.shop.Mvvm.views.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obvomex.baselibrary.model.AMSWebViewModel
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import java.net.URISyntaxException

/**
 * WebView client that can hide the site's header and footer, and that keeps navigation inside the
 * app. A page opened with its own web-view settings ([config], as a custom menu item carries them)
 * hides what they say instead of following the store's setting.
 */
public class YourwebViewTouch(private val config: AMSWebViewModel? = null): WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        // A config takes precedence: its branch returns early, so the store setting is never read
        // for such pages.
        if (config != null) {
            val selectors = ArrayList<String>()
            // Only a flag of exactly "0" hides that part, and each group covers the tag, a class
            // and an id of the same name.
            if (config.showWebsiteHeader == "0") selectors.add("header, .header, #header")
            if (config.showWebsiteFooter == "0") selectors.add("footer, .footer, #footer")
            // Comma lists become selectors after trimming: elementByClass "promo, banner" gives
            // ".promo" and ".banner". Blank entries, including an empty string, add nothing.
            config.elementByClass.split(",").filter { it.isNotBlank() }.forEach { selectors.add("." + it.trim()) }
            config.elementById.split(",").filter { it.isNotBlank() }.forEach { selectors.add("#" + it.trim()) }
            if (selectors.isNotEmpty()) {
                // All selectors go into one querySelectorAll call. With both flags at "0" and the
                // class "promo", the page runs querySelectorAll('header, .header, #header, footer,
                // .footer, #footer, .promo') and removes every match.
                view.loadUrl("javascript:(function() { document.querySelectorAll('" + selectors.joinToString(", ") +
                        "').forEach(function(e) { e.parentNode.removeChild(e); }); })()")
            }
            return
        }
        try {
            Log.e("1234567890", "1")
            val selectedStore =
                NewSharedPreference.getInstance().selectedNewStore
            // A null anywhere along the store, theme or dashboard chain throws, and the empty
            // catch then skips all injection.
            val show =
                selectedStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer

            // Strip the site's header and footer when the store hides them
            if (show == 0) {
                // Replaces each MagicZoom element with a clone whose href is '#'; cloneNode copies
                // attributes and children but not listeners added with addEventListener.
                view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');"+
                        "for(var i = 0; i < slides.length; i++){"+
                            "var old_element = slides.item(i);"+
                            "old_element.href = '#';"+
                                "                var new_element = old_element.cloneNode(true);"+
                            "old_element.parentNode.replaceChild(new_element, old_element);"+
                            "          }})()")

                // Each removal is a separate script, so one whose lookup finds nothing throws only
                // within itself and the following ones still run.
                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementById('header');head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementById('footer');head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]" +
                        "element.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")
            }

        }catch (e:Exception){

        }
    }

    /**
     * Only logs and returns false, which lets the WebView load the URL itself; on API 24 and later
     * the WebView calls the request overload below instead.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {

        Log.e("1234567890", "1")
        Log.e("URL_OVERRIDE1", "String"+url)

            Log.e("URL_OVERRIDE1", "YES First")

            Log.e("Yes","Its fake")

        return false
    }


    /**
     * intent: links return true, and only their browser fallback is loaded explicitly. Other
     * URLs return false, so the WebView loads them itself.
     */
    override fun shouldOverrideUrlLoading(
        webview: WebView,
        request: WebResourceRequest
    ): Boolean {
        Log.e("1234567890", "1")

        var overrideUrl: String = ""
        if (!request.url.toString().contains("www")) {
            try {
                val fullUrl = request.url.toString()
                var url = fullUrl.substring(0, 8)
                val rest = fullUrl.substring(8, fullUrl.length)
                url = url + "www." + rest
                overrideUrl = url

            } catch (e: Exception) {

            }
        } else {
            overrideUrl = request.url.toString()
        }
        var strippedUrl = overrideUrl
        strippedUrl = strippedUrl.replace("en","")
        if (strippedUrl.endsWith("/")) {
            strippedUrl = strippedUrl.substring(0, strippedUrl.length - 1)
        }


        Log.e("1234567890", "1")

        // intent: links load their browser fallback URL in the web view
        if (request.url.toString().startsWith("intent:")) {
            // An intent: URI is parsed with URI_INTENT_SCHEME. Its fallback loads only when it is
            // http or https; otherwise the link is dropped, as is a malformed URI.
            try {
                val intent: Intent =
                    Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                val fallbackUrl: String? =
                    intent.getStringExtra("browser_fallback_url")
                // isWebUrl accepts http or https in any letter case; a missing extra or any other
                // scheme loads nothing.
                if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                    webview.loadUrl(fallbackUrl)

                }
                // Returning true in every intent: case keeps the WebView from navigating to the
                // intent: URI itself.
                return true
            } catch (e: URISyntaxException) {
                return true
            }
        }

        // Every other URL, whatever its scheme, is left for the WebView to load.
        return false
    }

    /**
     * A URL without a scheme, such as a relative path, makes Uri.parse(...).scheme null, so the
     * result is false.
     */
    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }


}

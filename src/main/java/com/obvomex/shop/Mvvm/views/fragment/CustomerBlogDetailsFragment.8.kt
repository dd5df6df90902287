package com.obvomex.shop.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import java.net.URISyntaxException

class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface,AMSCustomPageListener {
    override fun adapterClickBlog(value: String, id: String, title: String) {

    }

    companion object {
        private lateinit var manager: FragmentManager
        fun newInstance(): Fragment {
            return CustomerBlogDetailsFragment()
        }


        /**
         * The manager lives in the companion object, shared by every instance. It must be set
         * before any _click call, or the lateinit read throws and the catch drops the click
         * silently.
         */
        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Type "1" opens CustomerPageDetailsCustomFragment; any other value opens
         * CustomerBlogDetailsCustomFragment and also sets isClick.
         */
        fun _clickPostEnableWebview(link: String, type: String) {
            try {
                if (type == "1") {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val fragobj = CustomerPageDetailsCustomFragment()
                    val manager: FragmentManager = CustomerBlogDetailsFragment.manager
                    fragobj!!.setArguments(bundle)
                    val transaction = manager.beginTransaction()
                    manager.backStackEntryCount
                    transaction.addToBackStack(null)
                    // add keeps the current fragment underneath rather than replacing it, and the
                    // back-stack entry lets Back pop the new one.
                    transaction.add(R.id.homeContainer, fragobj, "webview")
                    transaction.commit()
                } else {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val fragobj = CustomerBlogDetailsCustomFragment()
                    val manager: FragmentManager = CustomerBlogDetailsFragment.manager
                    fragobj!!.setArguments(bundle)
                    val transaction = manager.beginTransaction()
                    manager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragobj, "webview")
                    transaction.commit()
                }
            } catch (ex: java.lang.Exception) {

            }


        }

        /**
         * Each value travels as a string argument to a new CustomerBlogDetailsFragment stacked on
         * homeContainer.
         */
        fun _clickNormalBlog(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            slug: String,
            categoryId: String,
            image: String,
            date: String
        ) {
            try {

                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val fragobj = CustomerBlogDetailsFragment()
                fragobj!!.setArguments(bundle)

                val manager: FragmentManager = CustomerBlogDetailsFragment.manager
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragobj, "webview")
                transaction.commit()
            } catch (e: java.lang.Exception) {

            }
        }
    }

    private var webView: WebView? = null
    private var categoryId: String? = null
    private var bundle: Bundle? = null
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        Log.e("------Clicked-------", "yes")

    }

    inner class CustomWebViewClient : WebViewClient() {
        var mainUrl: String = ""

        @RequiresApi(Build.VERSION_CODES.O)
        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            // didCrash() is true only when the renderer crashed, not when the system killed it to
            // reclaim memory. Returning true reports the crash as handled, so the app process is
            // not killed, and going back leaves the dead WebView. Other cases use the default
            // result.
            if (detail?.didCrash() == true) {
                activity?.onBackPressed()
                return true
            }

            return super.onRenderProcessGone(view, detail)
        }

        override fun onPageStarted(
            webview: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            // mainUrl holds the URL of the most recent page load that started.
            mainUrl = url
            Log.e("URL_STARTED3", "" + url)
        }

        override fun onPageFinished(
            view_: WebView,
            url: String
        ) {
            // The view is made visible only once a page has finished loading.
            view_.setVisibility(View.VISIBLE)
            super.onPageFinished(view_, url)
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView,
            url: String
        ): Boolean {
            Log.e("URL_OVERRIDE", "String" + url)
            // The String overload returns true for every URL, so on this path the WebView never
            // loads a link itself.
            return true
        }

        @SuppressLint("NewApi")
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("URL_OVERRIDE", "Request" + request.url)
            val uri = request.url
            // Any URL that contains youtube.com or whatsapp.com anywhere, including in its query,
            // skips this block and goes to an external ACTION_VIEW intent below.
            if (!uri.toString().contains("youtube.com") && !uri.toString().contains("whatsapp.com")) {

                webview.stopLoading()

                // When _openState is 1, http and https links open in a new
                // CustomerPageDetailsCustomFragment stacked above this one. If that throws,
                // _openState becomes 2, so later links skip this branch.
                _openState?.let {
                    if (it == 1) {

                        if ((("" + request.url.toString()).startsWith("http"))) {

                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                val args = Bundle()
                                args.putString("link", "" + request.url.toString());
                                val fragobj= CustomerPageDetailsCustomFragment()!!;
                                fragobj.arguments = args
                                var fragmentManager = this@CustomerBlogDetailsFragment.fragmentManager
                                val transaction = fragmentManager!!.beginTransaction()
                                fragmentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragobj, "FirstFragment")
                                transaction.commit()
                                return false
                            } catch (e: Exception) {
                                _openState=2
                                return false
                            }
                        }
                    }
                }

                // For intent: URIs only the browser_fallback_url extra is used, and it loads in
                // this same WebView. Without the extra, the request falls through and ends at
                // return false.
                if ((("" + request.url.toString()).startsWith("intent:"))) {
                    try {
                        val browserIntent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        var fallbackUrl = browserIntent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            webview.loadUrl(fallbackUrl)
                            return true;
                        }
                    } catch (e: URISyntaxException) {
                        // Not an intent uri
                    }
                }

                 if ((("" + request.url.toString()).startsWith("tel:"))) {
                     try {
                         val intent_Call = Intent(Intent.ACTION_DIAL)
                         // The prefix is stripped and then put back, so the data carries one
                         // scheme prefix; "tel:123" becomes "123" and then "tel:123" again.
                         intent_Call.data=Uri.parse(("tel:" + (request.url.toString()).replace("tel:","")))
                         startActivity(intent_Call)
                         (context as Activity).finish()
                     } catch (ex: ActivityNotFoundException) {
                         ex.printStackTrace()
                     }
                 }

                if ((("" + request.url.toString()).startsWith("mailto:"))) {
                    try {
                        val emailIntent = Intent(Intent.ACTION_VIEW)
                        emailIntent.data=Uri.parse(("mailto:" + (request.url.toString()).replace("mailto:", "")))
                        startActivity(emailIntent)
                        (context as Activity).finish()
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }

                if ((("" + request.url.toString()).startsWith("sms:"))) {
                    try {
                        val sms = Intent(Intent.ACTION_VIEW)
                        sms.data=Uri.parse(("sms:" + (request.url.toString()).replace("sms:","")))
                        startActivity(sms)
                        (context as Activity).finish()
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                    return false
                }
                return false
            }
            try {
                this@CustomerBlogDetailsFragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(uri.toString())
                    )
                )
            } catch (ex: Exception) {
            }
            // Failures to start the external activity are ignored, and the result is false either
            // way.
            return false

        }
    }
}

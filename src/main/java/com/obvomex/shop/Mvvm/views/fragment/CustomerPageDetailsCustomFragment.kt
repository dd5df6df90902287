package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.model.AMSWebViewModel
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.YourwebViewTouch
import com.obvomex.shop.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * In-app web page for the link in argument "link" (or in the host activity's "extra" bundle).
 * Links stay in the view, and YourwebViewTouch strips the site's header and footer when the
 * store's web-view setting says so, or what the page's own web-view settings (a custom menu
 * item's, in the same bundle) hide; with show_app_header "0" the title bar is hidden too. A
 * signed-in customer's WordPress login cookie (GET user/auth-cookies) is set for the page before
 * it loads. Back goes back in the page history first.
 */
class CustomerPageDetailsCustomFragment : Fragment() {

    var webView: WebView? = null
    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_page_details_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extra = if (arguments?.containsKey("link") == true) arguments else requireActivity().intent.getBundleExtra("extra")
        val link = extra?.getString("link")
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val heading = view.findViewById<TextView>(R.id.tootlbarHeading)
        view.findViewById<View>(R.id.relateBack).setOnClickListener {
            if (webView!!.canGoBack()) webView!!.goBack() else requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        webView = view.findViewById(R.id.webView)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        webView!!.webViewClient = YourwebViewTouch(extra?.getString("show_web_view_header")?.let {
            AMSWebViewModel().apply {
                showWebsiteHeader = it
                showWebsiteFooter = extra.getString("show_web_view_footer").orEmpty()
                elementByClass = extra.getString("hide_html_element_by_class").orEmpty()
                elementById = extra.getString("hide_html_element_by_id").orEmpty()
            }
        })
        if (extra?.getString("show_app_header") == "0") view.findViewById<View>(R.id.pageTitleBar).visibility = View.GONE
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                heading.text = title
            }
        }
        heading.text = link
        val prefs = NewSharedPreference.getInstance()
        if (prefs.getString(Constants.isLoginCustomer) != "1") {
            webView!!.loadUrl(link.toString())
            return
        }
        disposable.add(AmsServices().getAuthCookies(prefs.getString(Constants.getUserAuthApi))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cookies -> setLoginCookie(link.toString(), cookies); webView!!.loadUrl(link.toString()) },
                { webView!!.loadUrl(link.toString()) }))
    }

    /** The WordPress login cookie, wordpress_logged_in_<cookie name>, for the page's site. */
    private fun setLoginCookie(link: String, cookies: CustomerAuthCookiesResponse) {
        if (cookies.cookie_name.isNullOrEmpty()) return
        CookieManager.getInstance().setCookie(link, "wordpress_logged_in_" + cookies.cookie_name + "=" + cookies.cookie_value + "; path=/")
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerPageDetailsCustomFragment()
        }
    }
}

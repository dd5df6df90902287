package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.shop.Mvvm.views.activity.YourwebViewTouch
import com.obvomex.shop.R

/**
 * In-app web page for the link in argument "link" (or in the host activity's "extra" bundle).
 * Links stay in the view, and YourwebViewTouch strips the site's header and footer when the
 * store's web-view setting says so. Back goes back in the page history first.
 */
class CustomerPageDetailsCustomFragment : Fragment() {

    var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_page_details_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val link = arguments?.getString("link") ?: requireActivity().intent.getBundleExtra("extra")?.getString("link")
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val heading = view.findViewById<TextView>(R.id.tootlbarHeading)
        view.findViewById<View>(R.id.relateBack).setOnClickListener {
            if (webView!!.canGoBack()) webView!!.goBack() else requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        webView = view.findViewById(R.id.webView)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        webView!!.webViewClient = YourwebViewTouch()
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                heading.text = title
            }
        }
        heading.text = link
        webView!!.loadUrl(link.toString())
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerPageDetailsCustomFragment()
        }
    }
}

/*
 * Opens the address passed in the intent's "url" extra in a WebView and hides a progress bar once
 * a page finishes loading. The inner WebViewClient keeps followed links inside the same WebView.
 */
package com.obvomex.shop.Mvvm.views.activity.WebViwActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.obvomex.shop.R

class CustomerSideMenuWebViewActivity : AppCompatActivity() {
    var _stringUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_terms_and_condition)
        val intent: Intent = getIntent()
        _stringUrl = intent.getStringExtra("url")
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).setWebViewClient(WebViewClient())
        // Throws NullPointerException when the intent has no "url" extra, so onCreate fails.
        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).loadUrl(_stringUrl!!)
    }

    inner class WebViewClient : android.webkit.WebViewClient() {
        /**
         * Loads the link in this WebView itself rather than handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Can run for every finished page; setting GONE again has no further effect.
            findViewById<ProgressBar>(R.id._progressBarCustomerWebView).setVisibility(View.GONE)
        }
    }
}

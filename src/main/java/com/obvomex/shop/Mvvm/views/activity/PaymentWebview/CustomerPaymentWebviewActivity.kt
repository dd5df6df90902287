package com.obvomex.shop.Mvvm.views.activity.PaymentWebview

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.shop.R

/**
 * Pays a placed order on the store's payment page (extra "url"). When the page leads to the
 * store's order-received page the success screen opens; when it leads to an order-failed page the
 * failure screen (CustomerOrderFailureActivity) opens.
 */
class CustomerPaymentWebviewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_webview)
        val webView = findViewById<WebView>(R.id.payment_webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = showResult(url)
        }
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    /** Leaves for the result screen once [url] is the store's order-received or order-failed page. */
    fun showResult(url: String) {
        val uri = Uri.parse(url)
        // The endpoint is in the path, or with plain permalinks a parameter of its own name.
        val reached = { endpoint: String -> endpoint in uri.path.orEmpty() || (uri.isHierarchical && uri.getQueryParameter(endpoint) != null) }
        val result = when {
            reached("order-received") -> Intent(this, CustomerOrderSuccessActivity::class.java)
            reached("order-failed") -> Intent(this, CustomerOrderFailureActivity::class.java)
            else -> return
        }
        startActivity(result.putExtra("order_id", intent.getIntExtra("order_id", 0)))
        finish()
    }
}

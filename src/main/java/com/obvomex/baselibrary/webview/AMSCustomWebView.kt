/*
 * Declares the operations a host screen drives on an embedded web view: configuration, title-bar
 * color and left button, loading and refreshing URLs, history navigation, cookie clearing,
 * activity lifecycle forwarding and relaying location permission results.
 */
package com.obvomex.baselibrary.webview

import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.model.AMSWebViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import java.net.URISyntaxException

interface AMSCustomWebView {

    fun setConfig(config: AMSWebViewModel)
    fun setWebViewTitleColor(amsColorModel: AMSColorModel)
    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType)
    /**
     * Both refresh and URL loading declare URISyntaxException, so Java callers must handle it when
     * a URL cannot be parsed.
     */
    @Throws(URISyntaxException::class)
    fun onRefresh()
    fun onBackPressed(): Boolean
    fun onSetWebViewListener(amsWebListener: AMSWebViewListener)
    fun setWebViewVisibility(visibility: Int)
    @Throws(URISyntaxException::class)
    fun loadWebUrl(url: String)

    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()

    fun canGoBack(): Boolean
    fun canGoForward(): Boolean
    fun goBack()
    fun goForward()
    fun clearCookies()
    fun getWebViewCurrentUrl(): String?

    fun locationCallback(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}

/*
 * Callbacks a web view raises toward its host: title-bar clicks, back presses, URL changes and
 * redirects, content height, keyboard visibility and file-picker launches.
 */
package com.obvomex.baselibrary.webview

import android.content.Intent
import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSWebViewListener {
    fun onShowCustomApp()
    fun onHideCustomApp()
    fun onBackPressed()
    fun onLeftButtonClicked(leftButtonType: AMSTitleBar.LeftButtonType)
    fun onRedirectFragment(url: String)
    fun changeWebContentHeight(height: Int)
    fun onChangeUrlTriggered(url: String)
    /**
     * The only member with a default empty body, so implementers may leave it out.
     */
    fun noInternetTriggered() { }
    fun onKeyboardShow()
    fun onKeyboarddHide()
    fun onStartFilePickerActivity(intent: Intent, requestCode: Int)
}

/*
 * Declares the bottom bar callbacks for single clicks, double clicks and error messages.
 */
package com.obvomex.baselibrary.bottombar

import android.view.View

interface AMSBottomEventListener {
    fun onBottomBarDoubleClick(v: View): Boolean
    fun onBottomBarClick(v: View)
    fun onErrorReceived(msg: String)
}

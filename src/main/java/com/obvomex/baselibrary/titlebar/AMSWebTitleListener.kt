/*
 * Web title bar callbacks for the left button, the options view and back/forward navigation; every
 * method is abstract.
 */
package com.obvomex.baselibrary.titlebar

import android.view.View

interface AMSWebTitleListener {
    fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType)
    fun onOptionsClick(v: View)
    fun onBackArrowClick()
    fun onForwardArrowClick()
}

/*
 * Sets the contract for a custom page screen. It receives its views through an
 * AMSCustomPageAdapter, builds itself in createPageView, and exposes title-bar settings, top and
 * bottom ad containers and a listener hook.
 */
package com.obvomex.baselibrary.custompages

import android.widget.RelativeLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSCustomPage  {

    fun setViewAdapter(adapter: AMSCustomPageAdapter)
    fun createPageView()
    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType)
    fun setTitleVisibility(visibility:Int)
    fun getBottomAdView(): RelativeLayout
    fun getTopAdView(): RelativeLayout
    fun setPageListener(amsCustomListener : AMSCustomPageListener)
}

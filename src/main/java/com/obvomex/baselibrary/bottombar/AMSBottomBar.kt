/*
 * Declares the operations a bottom bar exposes: building it, background colour, button state,
 * visibility, menu configuration, text styling and event registration.
 */
package com.obvomex.baselibrary.bottombar

import com.obvomex.baselibrary.model.AMSBottomBarValue
import com.obvomex.baselibrary.model.AMSColorModel

interface AMSBottomBar {

    fun setBottomBackgroundColor(colorType: AMSColorModel)

    fun updateButtonUI(checkedId: Int)

    fun createBottomBar()

    /**
     * Registers the receiver for the click, double-click and error callbacks declared in
     * AMSBottomEventListener.
     */
    fun setBottomBarEvent(bottomEventListener: AMSBottomEventListener)

    fun setBottomBarVisibility(visibility: Int)

    fun setBottomMenuConfig(bottomBarValue: AMSBottomBarValue)

    fun setTextSize(size: Float)

    fun setTextFont(fontId: Int)
}

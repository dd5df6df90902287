/*
 * Side-menu tap callbacks. Implementers must override all but onProfileButtonClicked and
 * onArrowClicked, which have empty default bodies.
 */
package com.obvomex.baselibrary.sidemenu

import com.obvomex.baselibrary.model.AMSSideMenuItem

interface AMSSideMenuListener {
    fun onProfileButtonClicked(){}
    fun onCloseButtonClicked()
    fun onItemClicked(position: AMSSideMenuItem)
    fun onArrowClicked(position: AMSSideMenuItem){}
    fun onEmailClicked()
    fun onCallClicked()
    fun onShareClicked()
    fun onAppMenuClicked()
    fun onSettingButtonClicked()
}

/*
 * Contract for a side menu. Callers supply the menu items and switch the profile, close and
 * all-apps entries. Share, email and call entries each take a title, an image URL and a flat-icon
 * flag. Callers also set text colours, title, version and background, and register the listener.
 */
package com.obvomex.baselibrary.sidemenu

import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.model.AMSSideMenuItem

interface AMSSideMenu {
    fun createMenuItems(list: List<AMSSideMenuItem>)
    fun enableProfile(isEnable: Boolean)
    fun enableClose(isEnable: Boolean)
    fun enableShare(title: String, img_url: String, isFlatIcon: Boolean)
    fun enableEmail(title: String, img_url: String, isFlatIcon: Boolean)
    fun enableCall(title: String, img_url: String, isFlatIcon: Boolean)
    fun enableAllApps(isEnable: Boolean)
    fun setListTextColor(txtColor: AMSColorItem)
    fun setTitleTextColor(txtColor: AMSColorItem)
    fun setTitleName(msg: String)
    fun setVersion(msg: String)
    fun setSideMenuBackgroundColor(amsColorModel: AMSColorModel)
    fun setAMSSideMenuListener(sideMenuLis: AMSSideMenuListener)
}

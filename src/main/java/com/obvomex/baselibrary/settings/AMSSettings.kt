/*
 * Contract for a settings screen. Callers choose which entries appear and feed displayed state
 * such as the notification switch and language name. They also style the background and title, and
 * register an AMSSettingsListener to receive taps.
 */
package com.obvomex.baselibrary.settings

import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSSettings {
    fun enableDeleteAccount(enable: Boolean)
    fun enableNotification(enable: Boolean)
    fun enableLanguage(enable: Boolean)
    /**
     * This overload also passes text for the language entry.
     */
    fun enableLanguage(enable: Boolean, textLang: String)
    fun enableChat(enable: Boolean)
    fun enableTerms(enable: Boolean)
    fun enableMultisite(enable: Boolean)
    fun enableMultisite(enable: Boolean, titleName: String)
    fun setSettingListener(amsSettingsInterface: AMSSettingsListener)
    fun setNotificationSwitch(isChecked: Boolean)
    fun setLanguageName(name: String)
    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType)
    fun setSettingBackgroundColor(amsColorModel: AMSColorModel)
    fun setTitleHeading(msg: String)
    fun setMergeAppName(name: String)
}

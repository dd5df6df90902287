/*
 * Callbacks a settings screen fires when an entry is tapped, or when the title bar's left button
 * is tapped, in which case the button type is passed back.
 */
package com.obvomex.baselibrary.settings

import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSSettingsListener {
    fun onPushNotificationClicked()
    fun onDeleteAccountClicked()
    fun onTermsConditionsClicked()
    fun onChatClicked()
    fun onLanguageClicked()
    fun onMultiSiteClicked()
    fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType)
}

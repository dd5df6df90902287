package com.obvomex.baselibrary.consentview

/**
 * The consent form's two answers: ACCEPT and the close button.
 */
interface AMSConsentViewListener {
    fun onAcceptBtnClick()

    fun onCloseBtnClick()
}

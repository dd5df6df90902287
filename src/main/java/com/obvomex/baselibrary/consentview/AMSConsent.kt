/*
 * Declares the setup calls for a consent view: heading and body text with optional colours, accept
 * and close buttons, text alignment, a background image and a listener.
 */
package com.obvomex.baselibrary.consentview

import com.obvomex.baselibrary.model.AMSColorModel

interface AMSConsent {

    fun setConsentText(msg: String)

    /**
     * The colour parameter is nullable here, while the one-argument overload takes text alone.
     */
    fun setConsentText(msg: String, colorType: AMSColorModel?)

    fun setAcceptButtonText(title: String, colorType: AMSColorModel)

    fun setCloseButtonText(title: String, colorType: AMSColorModel, colorBackgrounf: AMSColorModel)

    /**
     * The vertical positions that setConsentTextAlignment accepts.
     */
    enum class consentTextAlign { TOP, CENTER, BOTTOM }

    fun setConsentTextAlignment(align: consentTextAlign)

    fun setHeadingText(msg: String)

    fun setHeadingText(msg: String, colorType: AMSColorModel?)

    fun setAcceptButtonBackground(colorType: AMSColorModel, isRound: Float)

    fun setCloseButtonBackground(colorType: AMSColorModel, isRound: Float)

    fun setBackgroundImage(imageUrl: String)

    fun setConsentListener(amsListener: AMSConsentViewListener)
}

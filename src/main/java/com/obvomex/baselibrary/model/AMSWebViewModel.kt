/*
 * Mutable settings for a web view screen, with most options held as strings and the rest as
 * booleans that have fixed defaults.
 */
package com.obvomex.baselibrary.model

class AMSWebViewModel {
    var showWebsiteHeader: String = ""
    var showWebsiteFooter: String = ""
    var showWebsiteSideBar: String = ""
    var elementByClass: String = ""
    var elementById: String = ""
    var showDomain: String = ""
    var showBackandForth: String = ""
    var showOption: String = ""
    /**
     * These two string options start as "0", while the other string options start blank.
     */
    var rememberCookies: String = "0"
    var enablePinchToZoom: String = "0"
    var homeHeader: String = ""
    var showProgress = true
    var isSwipeRefresh = false
    var isContactEnable = false
    var isLocationEnable = false
    var isMicrophoneEnable = true
    var isCameraEnable = true
}

/*
 * Holds three title bar visibility flags, each defaulting to true.
 */
package com.obvomex.baselibrary.model

class AMSTitleBarModel {
    var showDomain: Boolean = true
    var showBackandForth: Boolean = true
    var showOption: Boolean = true
}

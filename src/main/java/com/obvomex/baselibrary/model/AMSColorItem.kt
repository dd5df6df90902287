/*
 * One color value: hex string, optional alpha and location text.
 */
package com.obvomex.baselibrary.model

class AMSColorItem {
    var hex: String? = null
    var alpha: Float? = null
    var location: String? = null
}

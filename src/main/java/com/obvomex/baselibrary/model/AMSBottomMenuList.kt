/*
 * One bottom-bar entry: icon URL, label text, default flag and flat-icon flag.
 */
package com.obvomex.baselibrary.model

class AMSBottomMenuList {
    var imageUrl: String? = null
    var textValue: String? = null
    var isDefault: Int? = null
    var isFlatIcon: Boolean = false
}

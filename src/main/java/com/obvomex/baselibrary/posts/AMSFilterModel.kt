package com.obvomex.baselibrary.posts

/**
 * One category or tag that a post carries or a filter offers: its name and id.
 */
class AMSFilterModel {
    var itemName: String? = null
    var itemId: String? = null
}

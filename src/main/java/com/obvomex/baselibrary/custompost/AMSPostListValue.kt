/*
 * Holds one post's id, title, date string, image URL and featured flag, as AMSPostListAdapter
 * binds them.
 */
package com.obvomex.baselibrary.custompost

class AMSPostListValue {

    var itemId: String? = null
    var itemTitle: String? = null
    var itemDate: String? = null
    var itemImageUrl: String? = null
    var isFeatured: Boolean = false

}

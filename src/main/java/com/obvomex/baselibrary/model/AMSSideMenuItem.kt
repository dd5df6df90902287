/*
 * One side-menu entry; sideMenuSubItemList nests child entries of the same type, forming a tree.
 */
package com.obvomex.baselibrary.model

class AMSSideMenuItem {
    var itemName: String? = null
    var itemImageUrl: String? = null
    var itemUrl: String? = null
    var sideMenuSubItemList: List<AMSSideMenuItem>? = null
    var isTree: String? = null
    var itemType: String? = null
    var itemPosition: String? = null
    /**
     * Defaults to 1 when not set.
     */
    var itemStatus: Int = 1
    var individual_id: String? = null
    var isFlatIcon: Boolean = false

    //add optional many parameter
    var itemObject: String = ""
    var type: String = ""
    var slug: String = ""
    var restBase: String = ""
    var itemTitle: String = ""
    var postType: String = ""
}

/*
 * Holds one node of a page tree: pageSubList nests child nodes of this same type, and
 * pageContentList holds the node's content values.
 */
package com.obvomex.baselibrary.custompages

class AMSPageListValue {

    var itemId: String? = null
    var itemTitle: String? = null
    var link: String? = null
    var parentId: String? = null
    var itemLevel: String? = null
    var pageContentList: List<AMSCustomPagesValue>? = null
    var pageSubList: List<AMSPageListValue>? = null

}

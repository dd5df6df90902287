/*
 * Callbacks for a post list: one receives a tapped AMSPostListValue, and the other four take no
 * arguments.
 */
package com.obvomex.baselibrary.custompost

interface AMSPostListListener {
    fun getPostResponse()
    fun onItemClickedPageDetail(itemId: AMSPostListValue)
    fun onFilterClicked()
    fun onSortingClicked()
    fun onRefreshButtonClick()
}

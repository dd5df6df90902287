/*
 * Callbacks a page list raises when a row or its arrow is tapped.
 */
package com.obvomex.baselibrary.custompages

interface AMSCustomRecyclerListener {
    fun onItemClick(positionItem: AMSPageListValue)
    fun onArrowClick(positionItem: AMSPageListValue)
}

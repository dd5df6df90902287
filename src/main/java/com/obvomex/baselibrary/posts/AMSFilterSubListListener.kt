/*
 * Receives a filter model and its checkbox state after a row tap.
 */
package com.obvomex.baselibrary.posts

interface AMSFilterSubListListener {
    fun onItemListClick(itemList: AMSFilterModel,  isChecked: Boolean)
}

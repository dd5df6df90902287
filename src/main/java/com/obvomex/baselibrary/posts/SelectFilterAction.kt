/*
 * Click handler that moves the single category selection: it clears the search text, unselects the
 * old entry, selects this index, records it and redraws.
 */
package com.obvomex.baselibrary.posts

import logging.AppLogger

class SelectFilterAction(private val filterView: AMSFilterComposeView, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        filterView.searchText = ""
        filterView.items[filterView.selectedIndex].selected = false
        filterView.items[index].selected = true
        filterView.selectedIndex = index

        AppLogger.log("Base Library", "Update the view")

        filterView.updateView()
    }
}

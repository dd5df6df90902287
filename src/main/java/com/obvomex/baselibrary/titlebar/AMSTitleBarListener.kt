/*
 * Title bar event callbacks; implementers must handle left-button clicks, while the other events
 * default to empty handlers.
 */
package com.obvomex.baselibrary.titlebar

interface AMSTitleBarListener {
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType)
    fun onRightButtonClick(leftButton: AMSTitleBar.RightButtonType) {}
    fun onSearchBarClicked() {}
    fun onSearchClearClicked() {}
    fun onSearchFinished(textValue: String) {}
}

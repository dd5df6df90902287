/*
 * Callbacks a merge-app view fires when its title bar's left button or one of its list items is
 * clicked.
 */
package com.obvomex.baselibrary.mergeapp

import com.obvomex.baselibrary.model.AMSMergeAppModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSMergeAppListener {
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType)
    fun onItemClick(positionItem: AMSMergeAppModel)
}

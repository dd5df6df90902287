/*
 * Contract for a merge-app view: it receives the list of items, a listener for its callbacks, a
 * heading and a left button type.
 */
package com.obvomex.baselibrary.mergeapp

import com.obvomex.baselibrary.model.AMSMergeAppModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSMergeApp {
    fun createMergeApp(list: List<AMSMergeAppModel>)
    fun setMergeAppListener(amsMergeListener: AMSMergeAppListener)
    fun setTitleHeading(msg: String)
    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType)
}

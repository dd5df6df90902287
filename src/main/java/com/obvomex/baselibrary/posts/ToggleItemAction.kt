/*
 * Click handler that sets one sub item's flag to the opposite of the value seen when its row was
 * drawn, then redraws the filter view.
 */
package com.obvomex.baselibrary.posts

import kotlin.jvm.internal.Ref
import postfilters.FilterItem
import java.util.ArrayList

class ToggleItemAction(
    private val itemsRef: Ref.ObjectRef<ArrayList<FilterItem>>,
    private val itemIndex: Int,
    private val selected: Boolean,
    private val filterView: AMSFilterComposeView
) : () -> Unit {
    override fun invoke() {
        itemsRef.element[itemIndex].selected = !selected
        filterView.updateView()
    }
}

/*
 * Draws one checkable row of a filter's sub-item list, a tick icon and a label, tinted with the
 * view's selected or unselected color. The item is read through a shared Ref so that
 * ToggleItemAction, the row's click handler, flips that same list entry and then asks the filter
 * view to redraw. The selected state captured while drawing is handed to the action, so the next
 * tap depends on a recomposition to see the new value.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvomex.shop.R
import kotlin.jvm.internal.Ref
import postfilters.FilterItem
import java.util.ArrayList

/**
 * itemsRef holds the list shared with ToggleItemAction; index must lie inside it.
 */
class FilterItemRow(private val filterView: AMSFilterComposeView, private val itemsRef: Ref.ObjectRef<ArrayList<FilterItem>>) {
    @Composable
    operator fun invoke(index: Int) {
        val selected = itemsRef.element[index].selected

        // Writes the tint onto a field shared by all rows. Each row overwrites it just before its
        // Image reads it, so the icon gets this row's color.
        filterView.tickColorFilter =
            if (selected) ColorFilter.tint(filterView.selectedColor) else ColorFilter.tint(
                filterView.unselectedColor
            )

        Row(
            modifier = Modifier
                .padding(16.dp, 15.dp, 10.dp, 18.dp)
                .fillMaxWidth()
                .clickable(onClick = ToggleItemAction(itemsRef, index, selected, filterView))
        ) {
            Image(
                painter = painterResource(id = (R.drawable.ic_tick_black)),
                contentDescription = "",
                modifier = Modifier
                    .size(22.dp)
                    .padding(0.dp, 5.dp, 0.dp, 5.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = filterView.tickColorFilter
            )

            Text(
                text = itemsRef.element[index].label ?: "",
                modifier = Modifier
                    .padding(10.dp, 0.dp, 10.dp, 0.dp)
                    .align(Alignment.CenterVertically),
                color = if (selected) filterView.selectedColor else filterView.unselectedColor,
                style = filterView.textStyle
            )
        }

    }

}

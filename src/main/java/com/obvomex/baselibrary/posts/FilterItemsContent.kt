/*
 * Draws one entry of the filter category list: its label, and beside it the number of selected sub
 * items, on white when selected and grey otherwise. While drawing, it also writes state back into
 * filterView. The entry at selectedIndex is forced to selected, a selected entry becomes
 * selectedIndex, and the entry's count field is recomputed. Tapping the entry runs
 * SelectFilterAction, which moves the selection to this index.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class FilterItemsContent(private val filterView: AMSFilterComposeView) {
    @Composable
    operator fun invoke(index: Int) {
        // Negative indexes draw nothing.
        if (index >= 0) {
            // Keeps the entry at selectedIndex marked selected even if its flag was cleared
            // elsewhere.
            if (filterView.selectedIndex == index)
                filterView.items[index].selected = true
            val selected = filterView.items[index].selected
            // If several entries are flagged selected, whichever is drawn last ends up as
            // selectedIndex.
            if (selected)
                filterView.selectedIndex = index
            // Number of selected sub items, shown next to the label
            var selectedCount = ""
            // Example: 3 of 5 sub items selected gives the label "3" and sets count to 3. With
            // none selected the label is blank and count is set to 0.
            if (!filterView.items[index].subItems.isNullOrEmpty()) {
                val selectedItems =
                    filterView.items[index].subItems!!.filter { item -> item.selected }
                if (selectedItems.isNotEmpty())
                    selectedCount = "${selectedItems.size}"
                // The count is recomputed only when sub items exist; with null or empty sub items,
                // the earlier count is left unchanged.
                filterView.items[index].count =
                    if (selectedCount.isNotEmpty()) selectedCount.toInt() else 0
            }
            Box(
                modifier = Modifier
                    .background(
                        if (selected) Color.White
                        else Color(android.graphics.Color.parseColor("#ebebeb"))
                    )
                    .clickable(onClick = SelectFilterAction(filterView, index))
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 16.dp, 10.dp, 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = filterView.items[index].label.toString(),
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (selected) filterView.selectedTextStyle else filterView.textStyle
                    )
                    // Blank when no sub item is selected, so nothing shows beside the label.
                    Text(
                        text = selectedCount,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterVertically)
                            .padding(20.dp, 0.dp, 0.dp, 0.dp),
                        style = filterView.countTextStyle
                    )
                }
            }
        }
    }
}

/*
 * Draws custom page entries as single-line, tappable titles with thin vertical dividers between
 * them. Each entry gets its own Row, which is placed straight into the caller's layout. The
 * AMSCustomPageView supplies the text colour, divider colour and text style, and it is also where
 * taps end up, through CustomPageItemClick.
 */
package com.obvomex.baselibrary.custompages

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pagedata.CustomPageEntry

/**
 * Whether the Rows stack or line up side by side depends on the parent composable that calls this.
 */
@Composable
fun CustomPageItemsContent(
    items: ArrayList<CustomPageEntry>,
    view: AMSCustomPageView
) {
    // An empty list draws nothing at all.
    if (items.isNotEmpty() && items.size > 0) {
        var index = 0
        for (item in items) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null title leaves this null, and the label then shows an empty string.
                var unstyled: String? = null
                item.title?.let {
                    // Legacy mode removes tags, so "<b>Home</b>" becomes "Home".
                    unstyled = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
                }
                Text(
                    text = unstyled ?: "",
                    modifier = Modifier
                        .background(Color.White)
                        .padding(start = 0.dp, top = 2.dp, end = 4.dp, bottom = 0.dp)
                        .clickable(onClick = CustomPageItemClick(view, item)),
                    color = Color(view.textColor),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = view.textStyle
                )
                // After this increment, index equals the number of entries drawn so far. With
                // three entries it becomes 1, 2 and then 3, so dividers follow only the first two.
                index++
                // Separator between entries, left out after the last one
                if (items.size != index) {
                    // Thin vertical separator, 15dp tall, coloured with the view's divider colour.
                    Divider(
                        modifier = Modifier
                            .height(15.dp)
                            .padding(start = 3.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                            .width(1.dp),
                        color = Color(view.dividerColor)
                    )
                }
            }
        }
    }
}

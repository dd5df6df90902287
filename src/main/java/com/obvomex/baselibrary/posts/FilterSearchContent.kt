/*
 * Chooses the placeholder label of the filter search field and passes it to h5_2.b with zero
 * padding and filterView's searchTextStyle, reading searchState afresh on each pass through the
 * else branch.
 */
package com.obvomex.baselibrary.posts

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import k0.h5_2
import k2.f0_2
import q0.h1_2
import q0.j_2

// Placeholder of the filter search field: shows "Search" while the entered text is empty
class FilterSearchContent(private val searchState: h1_2<f0_2>, private val filterView : AMSFilterComposeView): Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.w()
        } else {
            // Any non-empty text drops the label: with one typed character the length is 1, so an
            // empty string is passed and the call below still happens.
            val text = if (searchState.value.a.s.length == 0) "Search" else ""
            h5_2.b(
                text,
                Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                filterView.searchTextStyle,
                composer,
                48,
                0,
                65532
            )
        }
    }
}

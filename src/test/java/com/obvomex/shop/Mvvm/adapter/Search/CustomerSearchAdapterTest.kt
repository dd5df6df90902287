/*
 * Binds one row of the search history adapter to the term at position 1. It then clicks the row
 * card and the clear icon and checks that each listener was called once, in that order. The calls
 * list records each callback as text, so a single assertion covers both callbacks and their order.
 */
package com.obvomex.shop.Mvvm.adapter.Search

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search history rows: a row shows its term, a tap searches it again, the clear icon removes it. */
@RunWith(RobolectricTestRunner::class)
class CustomerSearchAdapterTest {
    @Test
    fun rowSearchesAgainOrRemovesItsTerm() {
        val calls = mutableListOf<String>()
        // The adapter takes the terms plus two listeners, one for searching and one for removing.
        val adapter = CustomerSearchAdapter(
            listOf("shirt", "shoes"),
            object : SearchItemClick {
                override fun searchClick(value_: String, text: String) { calls += "search $value_ $text" }
            },
            object : RemoveSearchItemClick {
                override fun remove(value: String) { calls += "remove $value" }
            })
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Position 1 binds the second term, "shoes".
        adapter.onBindViewHolder(holder, 1)

        assertEquals(2, adapter.itemCount)
        assertEquals("shoes", holder.text_search.text.toString())
        holder.rv_clickcard.performClick()
        holder.iv_clearRelate.performClick()
        // searchClick receives "1", the bound position as text, and then the term; remove receives
        // only the term.
        assertEquals(listOf("search 1 shoes", "remove shoes"), calls)
    }
}

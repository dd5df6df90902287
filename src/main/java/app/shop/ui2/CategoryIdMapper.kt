/*
 * Maps a category to the string form of its id.
 */
package app.shop.ui2

import com.obvomex.shop.network.models.asyncDashboard.Category

object CategoryIdMapper : (Category) -> String {
    override fun invoke(category: Category): String = category.id.toString()
}

/*
 * Maps a category to its name, which may be null.
 */
package app.shop.ui2

import com.obvomex.shop.network.models.asyncDashboard.Category

object CategoryNameMapper : (Category) -> String? {
    override fun invoke(category: Category): String? = category.name
}

/*
 * Sorts dashboard items in ascending order of position converted with toInt. For example,
 * positions 3, 1, 2 sort as 1, 2, 3.
 */
package app.shop.ui2

import com.obvomex.shop.network.models.asyncDashboard.DashboardDataItem

class PositionComparator : Comparator<DashboardDataItem> {

    override fun compare(a: DashboardDataItem, b: DashboardDataItem): Int {

        return compareValues(a.position.toInt(), b.position.toInt())
    }
}

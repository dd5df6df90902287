/*
 * Callbacks the side menu adapter fires when a row's name or arrow area is tapped.
 */
package com.obvomex.baselibrary.sidemenu

import com.obvomex.baselibrary.model.AMSSideMenuItem

interface AMSSideMenuRecyclerListener {
    fun onItemClick(positionItem: AMSSideMenuItem)
    fun onArrowClick(positionItem: AMSSideMenuItem)
}

/*
 * Declares separate callbacks for double and single clicks, each receiving the clicked view.
 */
package com.obvomex.baselibrary.bottombar

import android.view.View

interface DoubleClickListener {
    fun onDoubleClick(view: View)
    fun onSingleClick(view: View)
}

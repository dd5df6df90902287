/*
 * Declares what a navigation host offers: setting its adapter, showing or reloading a position's
 * view, adding and removing sub fragments in it, clearing them, and getting a position's fragment.
 */
package com.obvomex.baselibrary.viewFragment

import androidx.fragment.app.Fragment

interface AMSNavigationView {
    fun showViewFragment(position: Int)
    fun setViewAdapter(amsViewFragmentAdapter: AMSViewFragmentAdapter)

    fun addSubFragment(fragment: Fragment, position: Int, isRightLoaded: Boolean)

    fun removeSubFragment(fragment: Fragment)

    fun getCurrentFragment(position: Int):Fragment?
    fun removeAllSubViewFragment(position : Int)

    fun removeFragment(fragment: Fragment)
    fun reloadViewFragment(position: Int)


    fun addSubFragmentWithoutBackTrace(fragment: Fragment, isRightLoaded: Boolean)
}

/*
 * Callback that hands a position's AMSSubViewFragment to its listener.
 */
package com.obvomex.baselibrary.viewFragment

interface AMSViewListener{
    fun callSubFragment(position: Int, amsSubViewFragment: AMSSubViewFragment)
}

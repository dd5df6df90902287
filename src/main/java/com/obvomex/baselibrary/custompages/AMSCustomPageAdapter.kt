/*
 * Stores page views in a map keyed by integer index, and addCustomView overwrites any view already
 * at that index.
 */
package com.obvomex.baselibrary.custompages

import java.util.HashMap

class AMSCustomPageAdapter {
    private val mViewList: HashMap<Int, AMSCustomPagesValue> = HashMap()

    fun addCustomView(i: Int, mView: AMSCustomPagesValue) {
        mViewList[i] = mView
    }

    fun getCustomView(i: Int): AMSCustomPagesValue {
        var value: AMSCustomPagesValue? = null
        // Only keys below the entry count are looked up, so indices should run from 0 to count
        // minus 1. An index outside that range, or a key that is missing, leaves value null and
        // makes the !! throw.
        if (mViewList.size > i) {
            value = mViewList.get(i)
        }
        return value!!
    }

    fun getViewCount(): Int {
        return mViewList.size
    }


}

/*
 * Tap handler, usable as a plain function value, that reports an entry's id and title to
 * AMSCustomPageView's listener.
 */
package com.obvomex.baselibrary.custompages

import pagedata.CustomPageEntry

class CustomPageItemClick(val view: AMSCustomPageView, val item: CustomPageEntry) : () -> Unit {
    override fun invoke() {
        // Both id and title must be non-null when tapped, because the !! operators throw
        // otherwise.
        view.pageListener?.onPageSelected(item.id!!, item.title!!, true)
    }
}

/*
 * Tap handler that reports an entry's id and title to AMSPageDetailView's listener, in the same
 * way as CustomPageItemClick.
 */
package com.obvomex.baselibrary.custompages

import pagedata.CustomPageEntry

class PageDetailItemClick(val view: AMSPageDetailView, val item: CustomPageEntry) : () -> Unit {
    override fun invoke() {
        view.pageListener?.onPageSelected(item.id!!, item.title!!, true)
    }
}

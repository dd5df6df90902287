/*
 * Sets the contract for a list page. It can show a fixed list through createPageList, or a paged
 * list through createPagePagingList that receives PagingData from the suspending updateListView.
 * The page also takes a heading, a left button, a listener and refresh requests, and it exposes
 * top and bottom ad containers.
 */
package com.obvomex.baselibrary.custompages

import android.widget.RelativeLayout
import androidx.paging.PagingData
import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSCustomPageList  {

    suspend fun updateListView(item: PagingData<AMSPageListValue>)
    fun createPagePagingList()
    fun createPageList(list :MutableList<AMSPageListValue>)
    fun setTitleHeading(msg: String)
    fun updateData(isRefresh :Boolean)
    fun setLeftButton(buttonType: AMSTitleBar.LeftButtonType)
    fun getBottomAdView(): RelativeLayout
    fun getTopAdView(): RelativeLayout
    fun setPageListener(amsCustomListener : AMSCustomPageListener)
}

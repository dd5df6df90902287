/*
 * Defines the callbacks a custom page sends to its host. Only onItemClick, onGalleyItemClick and
 * onLeftButtonClick must be implemented. The rest have empty defaults, so a host overrides only
 * the events it needs, such as button, post, category or tag taps, errors, loads and refresh.
 */
package com.obvomex.baselibrary.custompages

import android.widget.ImageView
import com.obvomex.baselibrary.custompost.AMSPostListValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSCustomPageListener {


    fun onItemClick(positionItem: AMSPageListValue)
    fun onButtonClick(positionItem: AMSCustomPagesValue){}
    fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView)
    fun onItemPostClick(positionItem: AMSPostListValue){}
    fun onCatTagItemClick(itemId:String,name:String,isCategory:Boolean){}
    fun onErrorReceived(){}
    fun onItemLoaded(){}
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType)
    fun onRefreshButtonClick(){}



}

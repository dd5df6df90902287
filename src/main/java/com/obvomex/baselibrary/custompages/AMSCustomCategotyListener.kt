/*
 * Adds a callback to the page listener for a tap on a row's arrow.
 */
package com.obvomex.baselibrary.custompages

interface AMSCustomCategotyListener:AMSCustomPageListener {

    fun onArrowClick(positionItem: AMSPageListValue)

}

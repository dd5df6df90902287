/*
 * Callback with one String id, passed through the method named clickOrderList.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickOrderDetails {
    fun clickOrderList(id:String)
}

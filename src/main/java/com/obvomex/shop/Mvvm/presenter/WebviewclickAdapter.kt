/*
 * Callback passing one String value through the method _ClickMethod.
 */
package com.obvomex.shop.Mvvm.presenter

interface WebviewclickAdapter {
    fun _ClickMethod(value:String)
}

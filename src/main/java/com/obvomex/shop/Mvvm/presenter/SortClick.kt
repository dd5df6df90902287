/*
 * Callback that receives one String id through sortClick.
 */
package com.obvomex.shop.Mvvm.presenter

interface SortClick {
    fun sortClick(id:String)
}

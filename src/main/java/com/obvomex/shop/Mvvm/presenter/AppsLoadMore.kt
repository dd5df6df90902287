/*
 * Callback interface whose one method, _loadmore, receives an Int value.
 */
package com.obvomex.shop.Mvvm.presenter

interface AppsLoadMore {
    fun _loadmore(value:Int)
}

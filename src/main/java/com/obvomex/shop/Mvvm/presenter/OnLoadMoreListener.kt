/*
 * Callback with no arguments, so onLoadMore passes no data to its implementers.
 */
package com.obvomex.shop.Mvvm.presenter

interface OnLoadMoreListener {
    fun onLoadMore()
}

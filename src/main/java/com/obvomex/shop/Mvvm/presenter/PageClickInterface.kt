/*
 * Callback passing value, id and title Strings, a shape that BlogClickInterface mirrors.
 */
package com.obvomex.shop.Mvvm.presenter

interface PageClickInterface {
    fun adapterClick(value: String, id: String, title: String)
}

/*
 * Callback passing two Strings, value_ and text, to searchClick.
 */
package com.obvomex.shop.Mvvm.presenter

interface SearchItemClick {
    fun searchClick(value_: String, text: String)
}

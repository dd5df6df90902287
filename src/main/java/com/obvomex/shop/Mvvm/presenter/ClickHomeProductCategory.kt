/*
 * Two-String callback shaped like ClickHomeCart, with the method name clickHOmeProductCategory.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickHomeProductCategory {
    fun clickHOmeProductCategory(
        iv_back: String,
        dashboard: String,
    )
}

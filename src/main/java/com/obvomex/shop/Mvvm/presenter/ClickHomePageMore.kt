/*
 * Has the same two-String iv_back and dashboard callback shape as ClickHomeCart.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickHomePageMore {
    fun clickHomePageMore(
        iv_back: String,
        dashboard: String,
    )
}

/*
 * Callback receiving two Strings, iv_back then dashboard, so argument order matters.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickHomeCart {
    fun clickHomeCart(
        iv_back: String,
        dashboard: String,
    )
}

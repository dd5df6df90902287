/*
 * Callback passing a section label, a sticky flag and a type string.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickHomeBlog {
    fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String)
}

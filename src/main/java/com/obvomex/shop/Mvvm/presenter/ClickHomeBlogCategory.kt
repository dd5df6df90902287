/*
 * Callback receiving four String arguments, iv_back through sectionName, in declared order.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickHomeBlogCategory {
    fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String,
    )
}

/*
 * Callback passing a category title and its Int id to the implementer.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickIndividualProductCategory {
    fun clickProductCategory(title: String, categoryId: Int)
}

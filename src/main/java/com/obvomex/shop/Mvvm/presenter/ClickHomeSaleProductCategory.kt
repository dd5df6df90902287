/*
 * Callback passing a section name, a section label and a type, all as Strings.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickHomeSaleProductCategory {
    fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String)
}

/*
 * Its adapterClick takes one String, unlike the three-String adapterClick in PageClickInterface.
 */
package com.obvomex.shop.Mvvm.presenter

interface VariationItemClick {
    fun adapterClick(value: String)
}

/*
 * Callback carrying one String value to the remove method.
 */
package com.obvomex.shop.Mvvm.presenter

interface RemoveSearchItemClick {
    fun remove(value: String)
}

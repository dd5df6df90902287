/*
 * Callback that passes a String orderId to its implementer through cancelClick.
 */
package com.obvomex.shop.Mvvm.presenter

interface CancelClick {
    fun cancelClick(orderId: String)
}

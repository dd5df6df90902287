/*
 * Callback that hands a String status to its implementer through CartItemDelete.
 */
package com.obvomex.shop.Mvvm.presenter

interface CustomerCartItemDeletePresenter {
    fun CartItemDelete(status: String)
}

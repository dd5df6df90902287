/*
 * Callback taking a String id through the capitalized method name Cart.
 */
package com.obvomex.shop.Mvvm.presenter

interface CustomerCartPresenter {
    fun Cart(id: String)
}

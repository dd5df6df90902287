/*
 * Callback that receives a tax amount and a total, both as Double.
 */
package com.obvomex.shop.Mvvm.presenter

interface CustomerCartSetTaxPresenter {
    fun setCartTax(tax:Double, total:Double)
}

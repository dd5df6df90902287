/*
 * Callback passing a payment method id and title, both as Strings.
 */
package com.obvomex.shop.Mvvm.presenter

interface PaymentMethodsClick {
    fun methodclick(id:String, title:String)
}

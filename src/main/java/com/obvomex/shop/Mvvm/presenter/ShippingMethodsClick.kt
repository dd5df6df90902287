/*
 * Callback passing an id, a method_id, a Float cost and a title. PaymentMethodsClick also has a
 * method named methodclick.
 */
package com.obvomex.shop.Mvvm.presenter

interface ShippingMethodsClick {
    fun methodclick(id:String, method_id:String, cost:Float, title:String)
}

/*
 * Callback receiving one Int value through the method _clickProduct.
 */
package com.obvomex.shop.Mvvm.presenter

interface ClickProductDetailsPage {
    fun _clickProduct(value: Int)
}

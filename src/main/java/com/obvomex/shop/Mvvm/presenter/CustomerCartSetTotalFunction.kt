/*
 * Callback receiving two Doubles, db and totalAmountRewards, in that order.
 */
package com.obvomex.shop.Mvvm.presenter

interface CustomerCartSetTotalFunction {
    fun cartSetTotal(db:Double,totalAmountRewards:Double)
}

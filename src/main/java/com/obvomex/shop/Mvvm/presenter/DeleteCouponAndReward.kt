/*
 * Callback with no arguments, whose method reuses the name cancelClick from CancelClick.
 */
package com.obvomex.shop.Mvvm.presenter

interface DeleteCouponAndReward {
    fun cancelClick()
}

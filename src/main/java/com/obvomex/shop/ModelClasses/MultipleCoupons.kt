/*
 * Holds one coupon's code, id, discount, description and an optional amount.
 */
package com.obvomex.shop.ModelClasses

data class MultipleCoupons(
    val code: String,
    val amount: String?,
    val id: Int,
    val discount: String,
    val description:String
)

package com.obvomex.shop.Mvvm.model.response.Coupon

import com.obvomex.shop.RoomDatabase.CartTableEntity

/**
 * A cart row as the coupon rules see it: its product (category ids comma-separated in
 * productCategory), quantity, [basePrice] (price times quantity), whether it is on sale, and the
 * coupons that apply to it so far.
 */
class CouponsAppliedProduct(
    val product: CartTableEntity,
    val quantity: Int,
    val basePrice: Double,
    val onSale: Boolean
) {
    /** One coupon applied to the row: its code, discount type, amount and message. */
    class AppliedCoupon(val code: String, val type: String, var amount: String, val message: String)

    val coupons = ArrayList<AppliedCoupon>()

    var discountedPrice = 0.0

    /** The product's category ids. */
    val categoryIds get() = product.productCategory.split(",").mapNotNull { it.trim().toIntOrNull() }

    fun addCoupons(code: String, type: String, amount: String, message: String) {
        if (coupons.none { it.code == code }) coupons.add(AppliedCoupon(code, type, amount, message))
    }

    fun removeCoupons(code: String) {
        coupons.removeAll { it.code == code }
    }

    fun removeAllCoupons() = coupons.clear()
}

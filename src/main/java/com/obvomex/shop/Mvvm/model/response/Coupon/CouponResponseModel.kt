package com.obvomex.shop.Mvvm.model.response.Coupon

/**
 * One coupon as the coupon endpoint returns it for a code. No caller reads a field yet, so Gson
 * skips the keys.
 */
class CouponResponseModel

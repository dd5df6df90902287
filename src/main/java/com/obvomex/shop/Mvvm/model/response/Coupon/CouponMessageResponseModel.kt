package com.obvomex.shop.Mvvm.model.response.Coupon

/**
 * The message the coupon endpoint sends when a code cannot be applied. No caller reads a field
 * yet, so Gson skips the keys.
 */
class CouponMessageResponseModel

/*
 * Runs the repository's coupon check through safeApiCall and stores the Resource in couponResult.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

internal suspend fun ApplyCouponViewModel.fetchCouponCheck(items: String) {
    couponResult.value =
        BaseRepository.safeApiCall { repository.getCouponCheckData(items) }
}

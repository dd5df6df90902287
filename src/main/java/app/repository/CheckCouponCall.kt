/*
 * Checks a coupon code through the repository's API, with headers() called without a token.
 */
package app.repository

// Split from ApplyCouponRepository.checkCoupon
class CheckCouponCall(
    private val repository: ApplyCouponRepository,
    private val couponCode: String
) {
    suspend operator fun invoke() =
        repository.api.checkCoupon(couponCode, repository.headers() )
}

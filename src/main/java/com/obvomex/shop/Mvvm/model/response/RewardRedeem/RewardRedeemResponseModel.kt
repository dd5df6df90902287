package com.obvomex.shop.Mvvm.model.response.RewardRedeem

/**
 * One entry of the answer to a reward-points redeem request: the discount the customer's points
 * take off the cart, and how many points that uses.
 */
data class RewardRedeemResponseModel(
    val discount_amount: String? = null,
    val points_redeemed: Int? = null
)

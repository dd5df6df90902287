package com.obvomex.shop.Mvvm.model.response.Rewards

/**
 * The store's points and rewards settings: points earned and redeemed per amount of money, each as
 * "points:money", and the label ("Point:Points", singular and plural).
 */
data class RewardRedeem(
    val earn_points_ratio: String? = null,
    val redeem_points_ratio: String? = null,
    val points_label: String? = null
)

package com.obvomex.shop.Mvvm.model.response.RewardRedeem

/**
 * One entry of the answer to a reward-points redeem request. No caller reads a field yet, so Gson
 * skips the keys.
 */
class RewardRedeemResponseModel

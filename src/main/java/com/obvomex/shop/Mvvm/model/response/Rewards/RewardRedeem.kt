package com.obvomex.shop.Mvvm.model.response.Rewards

/**
 * The store's points and rewards settings. No caller reads a field yet, so Gson skips the keys and
 * the cached JSON is an empty object.
 */
class RewardRedeem

package com.obvomex.shop.Mvvm.model.response.UserDetails

/**
 * The signed-in customer's profile, also returned by logout and delete-account. No caller reads a
 * field yet, so Gson skips the keys.
 */
class CustomerUserDetailsModel

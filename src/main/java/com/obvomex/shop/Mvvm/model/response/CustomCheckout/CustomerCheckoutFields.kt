package com.obvomex.shop.Mvvm.model.response.CustomCheckout

/**
 * The store's checkout form fields. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerCheckoutFields

package com.obvomex.shop.Mvvm.model

/**
 * One product attribute with its terms, as the attributes endpoint lists them for the filter
 * screen. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerExtraData

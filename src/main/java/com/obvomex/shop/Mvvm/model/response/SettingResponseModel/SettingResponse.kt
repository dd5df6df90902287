package com.obvomex.shop.Mvvm.model.response.SettingResponseModel

/**
 * One WooCommerce store setting, found by its id. value is mostly a string but may be a list, and
 * options maps choice keys to labels, so both stay untyped.
 */
data class SettingResponse(
    val id: String? = null,
    val value: Any? = null,
    val options: Any? = null
)

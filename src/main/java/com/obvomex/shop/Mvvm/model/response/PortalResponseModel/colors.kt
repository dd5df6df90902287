package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * One colour stop: hex like "#1a73e8" and alpha as a 0-1 fraction.
 */
data class colors(
    val hex: String? = "",
    val alpha: Double? = 1.0
)

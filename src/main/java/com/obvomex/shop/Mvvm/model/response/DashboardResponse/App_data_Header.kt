/*
 * Adds type and angle to App_data's two lists; every field has a default, so a no-argument
 * constructor works.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.colors

/**
 * angle is typed Any?, so callers must check its runtime type before use.
 */
data class App_data_Header(
    val colors: ArrayList<colors>? = null,
    val type: String? = "",
     val angle: Any? = "",
    val locations: ArrayList<String>? = null
)

/*
 * Both fields have defaults, so a call with no arguments works, and each such instance gets its
 * own App_data_Header.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Categories_solid_bg_color_object(
    val app_data: App_data_Header? = App_data_Header(),
    val portal_data: String? = ""
)

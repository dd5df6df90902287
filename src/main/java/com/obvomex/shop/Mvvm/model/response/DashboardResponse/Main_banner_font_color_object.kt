/*
 * Holds an App_data_Header beside a portal_data string.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Main_banner_font_color_object(
    val app_data: App_data_Header?=App_data_Header(),
    val portal_data: String?=""
)

/*
 * Pairs an App_data_Header with a portal_data string; each constructor parameter is optional.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Section_heading_color(
    val app_data: App_data_Header?=App_data_Header(),
    val portal_data: String?=""
)

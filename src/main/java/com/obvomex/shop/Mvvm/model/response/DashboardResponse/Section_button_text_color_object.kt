/*
 * Holds an App_data_Header and a portal_data string, both with non-null defaults.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Section_button_text_color_object(
    val app_data: App_data_Header?=App_data_Header(),
    val portal_data: String?=""
)

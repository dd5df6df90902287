/*
 * Mirrors the other color objects; the fields stay nullable, so app_data can still be null despite
 * its default.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Categories_solid_text_color_object(
    val app_data: App_data_Header? = App_data_Header(),
    val portal_data: String? = ""
)

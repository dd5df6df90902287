/*
 * Same shape as Blog_categories_bg_color_object: app_data defaults to a new App_data_Header,
 * portal_data to an empty string.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Blog_categories_text_color_object(
    val app_data: App_data_Header? = App_data_Header(),
    val portal_data: String? = ""
)

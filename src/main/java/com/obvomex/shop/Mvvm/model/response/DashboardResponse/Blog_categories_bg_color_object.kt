/*
 * Pairs an App_data_Header, imported from PortalResponseModel rather than this package, with a
 * portal_data string; both have defaults.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.App_data_Header

data class Blog_categories_bg_color_object(
    val app_data: App_data_Header? = App_data_Header(),
    val portal_data: String? = ""
)

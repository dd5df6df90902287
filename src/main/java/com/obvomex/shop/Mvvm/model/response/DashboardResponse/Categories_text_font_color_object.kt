/*
 * Holds an optional App_data beside a portal_data string.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

data class Categories_text_font_color_object(
    val app_data: App_data?=null,
    val portal_data: String?=""
)

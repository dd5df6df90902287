/*
 * Wraps a single nullable portal_data string, with no app_data field.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

data class Section_bg_color_object(
    val portal_data: String?=""
)

/*
 * Carries only a portal_data string, empty by default, possibly null.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

data class Section_button_color_object(
    val portal_data: String?=""
)

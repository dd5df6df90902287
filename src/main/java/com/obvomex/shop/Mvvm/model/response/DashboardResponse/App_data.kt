/*
 * Holds nullable lists of colors entries and location strings, with no defaults given.
 */
package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.colors

data class App_data(
    val colors: ArrayList<colors>?,
    val locations: ArrayList<String>?
)

package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * A picked colour as the app uses it: a list of stops, of which the first is read.
 */
data class App_data_Header(
    val colors: ArrayList<colors>? = null
)

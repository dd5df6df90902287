package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * Header and button colours and the header font. The *_object fields hold a header colour in
 * two forms: portal_data as CSS (a colour or a gradient), app_data as colour stops.
 */
data class BaseStyle(
    val header_primary_color: String? = "",
    val header_secondary_color: String? = "",
    val header_font_name: String? = "",
    val button_color: String? = "",
    val button_text_color: String? = "",
    val header_primary_color_object: ColorObject? = null,
    val header_secondary_color_object: ColorObject? = null
) {
    /**
     * One picked colour in both forms.
     */
    data class ColorObject(
        val app_data: App_data_Header? = null,
        val portal_data: String? = ""
    )
}

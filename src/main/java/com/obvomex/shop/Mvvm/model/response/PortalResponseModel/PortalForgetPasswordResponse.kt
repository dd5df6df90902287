/*
 * Holds the portal's forgot-password reply for Gson: a numeric code, status text, and data as one
 * string.
 */
package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PortalForgetPasswordResponse(
    @Expose @SerializedName("code") var code: Int,
    @Expose @SerializedName("status") var status: String,
    @Expose @SerializedName("data") var data: String)

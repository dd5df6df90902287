/*
 * Holds the portal's logout reply for Gson. Here code is a nullable String rather than an Int, and
 * token arrives as a string array.
 */
package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equals compares identity.
 */
class PortalLogoutResponse (
    @Expose @SerializedName("code")var code: String? = "",
    @Expose @SerializedName("status")var status: String? = "",
    @Expose @SerializedName("token")var token: Array<String>,
    @Expose @SerializedName("data")var data: String? = ""
)

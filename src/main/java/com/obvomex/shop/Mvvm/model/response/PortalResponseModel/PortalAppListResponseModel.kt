/*
 * Holds the portal's app-list reply for Gson: a code and status envelope plus an optional list of
 * app records. Each record keeps its ids, store URL, site type, version, image and client
 * credentials as strings. The outer data list is nullable and defaults to null, so callers must
 * check it before reading records.
 */
package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PortalAppListResponseModel(
    @Expose @SerializedName("code")var code: Int,
    @Expose @SerializedName("status")var status: String,
    @Expose @SerializedName("data")var data: List<Data>? = null
){
    /**
     * Describes one app in the list; every field is a non-null String.
     */
    data class Data(
        @Expose @SerializedName("id")var id: String,
        @Expose @SerializedName("user_id")var user_id: String,
        @Expose @SerializedName("client_id")var client_id: String,
        @Expose @SerializedName("app_name")var app_name: String,
        @Expose @SerializedName("store_url")var store_url: String,
        @Expose @SerializedName("website_type")var website_type: String,
        @Expose @SerializedName("version")var version: String,
        @Expose @SerializedName("image")var image: String,
        @Expose @SerializedName("client_secret")var client_secret: String
    )
}

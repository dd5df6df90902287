/*
 * Holds a shipping address and contact details that Gson reads from or writes to JSON. Each
 * property is tied to its snake_case key by @SerializedName and marked @Expose, so it stays
 * included when a Gson instance handles only exposed fields.
 */
package com.obvomex.shop.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is Any? with a null default, so a missing key leaves null. A present value keeps
 * whatever type the JSON holds, such as a String, a Double for numbers, or a map, so callers must
 * check the type before using it.
 */
data class Shipping(@field:Expose
                    @field:SerializedName("first_name")
                    var first_name: Any? = null,
                    @field:Expose
                    @field:SerializedName("last_name")
                    var last_name: Any? = null,
                    @field:Expose
                    @field:SerializedName("company")
                    var company: Any? = null,
                    @field:Expose
                    @field:SerializedName("address_1")
                    var address_1: Any? = null,
                    @field:Expose
                    @field:SerializedName("address_2")
                    var address_2: Any? = null,
                    @field:Expose
                    @field:SerializedName("city")
                    var city: Any? = null,
                    @field:Expose
                    @field:SerializedName("postcode")
                    var postcode: Any? = null,
                    @field:Expose
                    @field:SerializedName("country")
                    var country: Any? = null,
                    @field:Expose
                    @field:SerializedName("state")
                    var state: Any? = null,
                    @field:Expose
                    @field:SerializedName("email")
                    var email: Any? = null,
                    @field:Expose
                    @field:SerializedName("phone")
                    var phone: Any? = null)

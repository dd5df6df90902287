/*
 * Holds one product row of a cart-verification reply, filled by Gson from the JSON keys named in
 * each SerializedName; VerifyCartItem wraps a list of them.
 */
package com.obvomex.shop.Mvvm.model.response.CustomerVerifyCart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Prices and stock_quantity stay strings, so callers must parse them before any arithmetic; being
 * a plain class, it gets no generated equals.
 */
class Line_items (
    @Expose
    @SerializedName("product_id")
    val product_id: Int,

    @Expose
    @SerializedName("name")
    var name: String,

    @Expose
    @SerializedName("type")
    var type: String,

    @Expose
    @SerializedName("status")
    var status: String,

    @Expose
    @SerializedName("get_price")
    var get_price: String,

    @Expose
    @SerializedName("get_regular_price")
    var get_regular_price: String,

    @Expose
    @SerializedName("get_sale_price")
    var get_sale_price: String,

    @Expose
    @SerializedName("manage_stock")
    var manage_stock: Boolean,

    @Expose
    @SerializedName("stock_quantity")
    var stock_quantity: String,

    @Expose
    @SerializedName("stock_status")
    var stock_status: String,

    @Expose
    @SerializedName("on_sale")
    var on_sale: Boolean
)

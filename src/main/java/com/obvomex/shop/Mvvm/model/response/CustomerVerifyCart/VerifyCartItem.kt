/*
 * Gson reads the line_items array of a cart-verification reply into Line_items objects here.
 */
package com.obvomex.shop.Mvvm.model.response.CustomerVerifyCart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyCartItem (
    @Expose
    @SerializedName("line_items")
    var line_items : List<Line_items>
)

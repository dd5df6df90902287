/*
 * Callback giving a variation name, an Int id, an option list and a default value.
 */
package com.obvomex.shop.Mvvm.presenter

import java.util.ArrayList

interface OpenVariationItem {
    fun valueAddVariation(name: String, id: Int, options: ArrayList<String>, _defaultValue: String)
}

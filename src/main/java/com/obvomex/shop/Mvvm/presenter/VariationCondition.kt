/*
 * Callback passing a String value, an Int position and a variation heading.
 */
package com.obvomex.shop.Mvvm.presenter

interface VariationCondition {
    fun selectVariation(value:String,position:Int,variationHeading:String)
}

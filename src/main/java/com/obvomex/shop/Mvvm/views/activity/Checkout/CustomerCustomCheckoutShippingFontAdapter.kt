/*
 * String adapter for a multiple-choice list that renders each row in the supplied typeface.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerCustomCheckoutShippingFontAdapter
internal constructor(
    checkout: CustomerCustomCheckout,
    private val font: Typeface,
    aString: List<String>
) :
    ArrayAdapter<String>(checkout, android.R.layout.simple_list_item_multiple_choice, aString) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view.findViewById<View>(android.R.id.text1) as TextView
        // Applied on every call, so both freshly inflated rows and recycled convertView rows get
        // the font.
        tv.typeface = font
        return view
    }
}

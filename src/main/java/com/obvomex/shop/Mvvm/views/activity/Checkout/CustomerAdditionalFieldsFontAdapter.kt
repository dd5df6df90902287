/*
 * Adapter for a multiple-choice list of strings that draws every row in one given typeface.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerAdditionalFieldsFontAdapter
internal constructor(
    activity: CustomerCustomCheckout,
    private val font: Typeface,
    aString: List<String>
) : ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, aString) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view.findViewById<View>(android.R.id.text1) as TextView
        // Set on every call, so rows freshly inflated by super.getView and recycled ones both show
        // the font.
        tv.typeface = font
        return view
    }
}

/*
 * Lists the options of one attribute, with the option list and the chosen value fixed when the
 * adapter is built. Each bind gives an option the highlight colour only if it equals _defaultValue
 * exactly, so case and spacing count; any other option has its background cleared. A tap passes on
 * the option's text.
 */
package com.obvomex.shop.Mvvm.adapter.ProductVariation

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.presenter.VariationItemClick
import com.obvomex.shop.R

/**
 * The options of one variation attribute, one row each; the row of the option chosen so far
 * ([_defaultValue]) is marked. A tap hands the option to [variationItemClick].
 */
class CustomeProductVariationAdapter(
    private val option: ArrayList<String>,
    private val variationItemClick: VariationItemClick,
    private val activity: Activity,
    private val _defaultValue: String
) : RecyclerView.Adapter<CustomeProductVariationAdapter.OptionHolder>() {

    /**
     * The row is the TextView itself, so the layout's root view must be a TextView.
     */
    class OptionHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * The cast throws if the inflated root is not a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionHolder(
        LayoutInflater.from(activity).inflate(R.layout.infulate_variation_item, parent, false) as TextView
    )

    override fun getItemCount() = option.size

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val value = option[position]
        holder.name.text = value
        // The colour 0 is transparent, which clears the highlight that a recycled row might still
        // carry.
        holder.name.setBackgroundColor(
            if (value == _defaultValue) ContextCompat.getColor(activity, R.color.variation_chosen) else 0
        )
        // The listener passes the option's text, not its position.
        holder.name.setOnClickListener { variationItemClick.adapterClick(value) }
    }
}

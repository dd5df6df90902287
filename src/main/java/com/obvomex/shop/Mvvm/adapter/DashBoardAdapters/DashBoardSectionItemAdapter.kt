/*
 * Binds a list that is fixed when the adapter is built; there is no way to replace it, so new data
 * needs a new adapter. Each bind decodes the item's name from HTML, hides the price when there is
 * none, loads the first gallery image or else the single image, and sets a tap listener for that
 * item.
 */
package com.obvomex.shop.Mvvm.adapter.DashBoardAdapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.loadImage
import com.obvomex.shop.R

/**
 * The tiles of a dashboard product section or of the product categories: image, name and, for a
 * product, its price. A tap hands the item to onClick.
 */
class DashBoardSectionItemAdapter(
    private val items: List<DashboardResponseModel.Values>,
    private val onClick: (DashboardResponseModel.Values) -> Unit
) : RecyclerView.Adapter<DashBoardSectionItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemImage: ImageView = view.findViewById(R.id.itemImage)
        val itemName: TextView = view.findViewById(R.id.itemName)
        val itemPrice: TextView = view.findViewById(R.id.itemPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.infulate_home_item, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Entities become text, so "Tea &amp; Cakes" shows as "Tea & Cakes"; toString drops any
        // styling, and a null name shows as empty.
        holder.itemName.text = Html.fromHtml(item.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        // A null or empty price hides the view, so a tile without a price, such as a category,
        // shows no price.
        holder.itemPrice.visibility = if (item.price.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The text is set even when the view is hidden; for a null price it reads as the symbol
        // followed by "null", which is never visible.
        holder.itemPrice.text = Constants.currencySymbol + item.price
        (item.images?.firstOrNull() ?: item.image)?.src?.let { holder.itemImage.loadImage(it) }
        // The listener is replaced on every bind, so a recycled row passes its current item and
        // not the one it showed before.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

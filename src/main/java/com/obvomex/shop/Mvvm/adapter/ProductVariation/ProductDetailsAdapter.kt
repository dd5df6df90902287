package com.obvomex.shop.Mvvm.adapter.ProductVariation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvomex.shop.Mvvm.presenter.ClickProductDetailsPage
import com.obvomex.shop.R

/**
 * The gallery's strip of thumbnails; the one at the selected index (given as text, then set by
 * [updateAppList]) is framed. A tap hands its index to [clickProductDetailsPage].
 */
class ProductDetailsAdapter(
    private val images: ArrayList<String>?,
    private val activity: Activity,
    selected: String,
    private val clickProductDetailsPage: ClickProductDetailsPage
) : RecyclerView.Adapter<ProductDetailsAdapter.ThumbnailHolder>() {

    private var selected = selected.toIntOrNull() ?: 0

    class ThumbnailHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Frames the thumbnail at [position]; the caller redraws the list. */
    fun updateAppList(position: Int) {
        selected = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThumbnailHolder(
        LayoutInflater.from(activity).inflate(R.layout.infulate_product_thumbnail, parent, false)
    )

    override fun getItemCount() = images?.size ?: 0

    override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        holder.itemView.setBackgroundColor(
            if (position == selected) ContextCompat.getColor(activity, R.color.thumbnail_chosen) else 0
        )
        Glide.with(activity).load(images!![position]).placeholder(R.drawable.img_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id._thumbImage))
        holder.itemView.setOnClickListener { clickProductDetailsPage._clickProduct(holder.bindingAdapterPosition) }
    }
}

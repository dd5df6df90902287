package com.obvomex.shop.Mvvm.adapter.ProductVariation

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvomex.shop.R

/** The same image pager under the name the gallery also builds it by. */
typealias DotIndicatorPagerImagesDetailsAdapter = DotIndicatorPager3Adapter

/**
 * The gallery's pages for a ViewPager2, one product image each, loaded at most [maxSize] pixels
 * (given as text) on a side.
 */
class DotIndicatorPager3Adapter(
    private val images: ArrayList<String>?,
    private val activity: Activity,
    maxSize: String = "1000"
) : RecyclerView.Adapter<DotIndicatorPager3Adapter.PageHolder>() {

    private val size = maxSize.toIntOrNull() ?: 1000

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        LayoutInflater.from(activity).inflate(R.layout.infulate_product_image_page, parent, false) as ImageView
    )

    override fun getItemCount() = images?.size ?: 0

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        Glide.with(activity).load(images!![position]).override(size).placeholder(R.drawable.img_placeholder)
            .into(holder.image)
    }
}

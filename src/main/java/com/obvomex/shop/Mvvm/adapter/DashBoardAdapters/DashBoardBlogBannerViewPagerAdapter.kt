/*
 * Shows blog banner images in a RecyclerView by loading each entry's featured_image_src into the
 * row's ImageView with Glide. The data list is declared nullable, yet update, binding and the item
 * count all assert it non-null with !!. update adds entries to the end of the list instead of
 * replacing it.
 */
package com.obvomex.shop.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.obvomex.shop.R
import com.bumptech.glide.Glide

class DashBoardBlogBannerViewPagerAdapter(val arrData: ArrayList<DashboardResponseModel.Values>?,var fragmentContext: Context):
    RecyclerView.Adapter<DashBoardBlogBannerViewPagerAdapter.ViewHolder>() {

    class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
        var blogBannerImage: ImageView? = view.findViewById(R.id.blogBannerImage)
    }
    /**
     * Appends to the existing entries. With 3 banners already held, adding 2 gives 5.
     */
    fun update(newBlogList: List<DashboardResponseModel.Values>) {
        arrData!!.addAll(newBlogList)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val blog = arrData!![position]
        // thumbnail(0.1f) first shows the image loaded at a tenth of its size, then swaps in the
        // full image when it arrives.
        Glide.with(fragmentContext).load(blog.featured_image_src).thumbnail(0.1f).into(
            holder.blogBannerImage!!
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_blog_banner, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrData!!.size
    }

}

/*
 * Binds paged AMSPostListValue items to post cells in a RecyclerView. The adapter gets pages from
 * the Paging library and uses DataDifferentiator to work out which rows changed.
 * onCreateViewHolder picks a grid or a list layout from isGrid. onBindViewHolder then fills the
 * title, image, featured star and date, and sends taps on the cell back through onItemClicked.
 * Every field is reset when its value is missing, because recycled holders still show the previous
 * post's content.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.baselibrary.utils.CommonUtils

import java.text.SimpleDateFormat

/**
 * isGrid is read each time a holder is created, so changing it affects only cells inflated after
 * the change.
 */
open class AMSPostListAdapter(
    var context: Context, var isGrid: Boolean, var onItemClicked: (AMSPostListValue) -> Unit
) :
    PagingDataAdapter<AMSPostListValue, AMSPostListAdapter.CustomViewHolder>(
        DataDifferentiator
    ) {

    /**
     * Both layouts must define all five ids, because findViewById is looked up here for whichever
     * layout was inflated.
     */
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val postDescView: TextView = view.findViewById(R.id.postDescView)
        val postDateView: TextView = view.findViewById(R.id.postDateView)
        val postImageView: ImageView = view.findViewById(R.id.postImageView)
        val isFeatureImage: ImageView = view.findViewById(R.id.img_post_star)
        val gridViewItems: RelativeLayout = view.findViewById(R.id.grid_view_items)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val value = getItem(position) as AMSPostListValue

        // A new listener is set on every bind, so a recycled cell reports the post now bound to it
        // and not the one it showed before.
        holder.gridViewItems.setOnClickListener {
            onItemClicked(value)
        }

        if (value.itemTitle != null) {
            // The title is parsed as HTML, so tags and entities are rendered instead of being
            // shown as text.
            holder.postDescView.text =
                Html.fromHtml(value.itemTitle, Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.postDescView.text = ""
        }
        if (value.itemImageUrl != null) {
            AMSViewUtils.setImage(context, value.itemImageUrl!!, holder.postImageView)
        } else {
            // Clearing the request stops an image from a recycled cell appearing on a post that
            // has no image URL.
            Glide.with(context).clear(holder.postImageView)
        }
        if (value.isFeatured) {
            holder.isFeatureImage.visibility = View.VISIBLE
        } else {
            holder.isFeatureImage.visibility = View.GONE
        }

        try {
            var sdf: SimpleDateFormat
            val dateString: String? = value.itemDate
            // Falls back to the raw date string when neither input format matches
            var displayDate: String? = dateString

            if (dateString != null && dateString.isNotEmpty()) {
                try {
                    val outputFormat = SimpleDateFormat("d MMM yyyy ")
                    // This first attempt needs milliseconds and a numeric zone offset, because
                    // pattern letter Z accepts an offset like +0000 but not a literal Z, hence the
                    // replace below.
                    sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    val dateReview = sdf.parse(dateString.replace("Z", "+0000"))
                    displayDate = dateReview?.let { outputFormat.format(it) }
                } catch (e: Exception) {
                    try {
                        val outputFormat = SimpleDateFormat("d MMM yyyy ")
                        // This fallback pattern has no milliseconds or zone, and parse(String)
                        // ignores unparsed trailing text, so any offset is dropped and the time is
                        // read in the default zone.
                        sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        val dateReview = sdf.parse(dateString.replace("Z", "+0000"))
                        displayDate = dateReview?.let { outputFormat.format(it) }
                    } catch (e: Exception) {
                        // When both patterns fail, displayDate still holds the raw string and is
                        // shown unformatted.
                        CommonUtils.showException(e)
                    }
                }
            }
            holder.postDateView.text = displayDate
        } catch (e: Exception) {
            CommonUtils.showException(e)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return if (isGrid) {
            val adapterLayout =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.menu_post_grid, parent, false)
            CustomViewHolder(adapterLayout)
        } else {
            val adapterLayout =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.menu_post_list, parent, false)
            CustomViewHolder(adapterLayout)
        }

    }

    object DataDifferentiator : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(
            oldItem: AMSPostListValue, newItem: AMSPostListValue
        ): Boolean {
            // Rows count as the same post when their itemId matches, and two posts with null ids
            // also match.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: AMSPostListValue, newItem: AMSPostListValue
        ): Boolean {
            // AMSPostListValue does not override equals, so this compares references and any newly
            // built instance counts as changed content.
            return oldItem == newItem
        }
    }
}

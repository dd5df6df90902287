/*
 * Paged RecyclerView adapter that shows each app entry as a list row with a rounded logo, name, ID
 * and website type, and passes taps to onItemClick. Paging supplies the items. DataDifferntiator
 * lets PagingDataAdapter work out what changed between updates. onCreateViewHolder inflates the
 * row, and onBindViewHolder fills it and attaches the click handler.
 */
package com.obvomex.baselibrary.myapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel.Data as AMSAllAppValue

class AllAppsAdapter(var context: Context, private val onItemClick: (AMSAllAppValue) -> Unit) :
    PagingDataAdapter<AMSAllAppValue, AllAppsAdapter.CustomViewHolder>(DataDifferntiator) {

    /**
     * Entries with the same id count as the same item. Their contents count as unchanged only when
     * == (equals) holds, so any other change rebinds the row.
     */
    object DataDifferntiator : DiffUtil.ItemCallback<AMSAllAppValue>() {
        override fun areItemsTheSame(oldItem: AMSAllAppValue, newItem: AMSAllAppValue): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AMSAllAppValue, newItem: AMSAllAppValue): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {

        // getItem can return null for an entry that is not loaded yet, so every read uses a safe
        // call. Corners are rounded with a 40-pixel radius on the bitmap.
        Glide.with(context)
            .asBitmap()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(40)))
            .load(getItem(position)?.image)
            .into(holder.appImage)

        holder.appName.text = getItem(position)?.app_name
        // An entry with id 42 shows "ID: 42".
        holder.appId.text = "ID: " + getItem(position)?.id
        holder.appTech.text = getItem(position)?.website_type

        holder.rootView.setOnClickListener {
            // The position is read at tap time, not captured at bind, because the row may have
            // moved. NO_POSITION means it is no longer bound to an item.
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) getItem(clicked)?.let(onItemClick)
        }
    }

    //to inflate the view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ams_apps_list_background, parent, false)
        )
    }

    //to initialize the view
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appImage: ImageView = view.findViewById(R.id.img_logo)
        val appName: TextView = view.findViewById(R.id.txt_app_name)
        val appId: TextView = view.findViewById(R.id.txt_app_id)
        val appTech: TextView = view.findViewById(R.id.txt_technology)
        val rootView: ConstraintLayout = view.findViewById(R.id.root_view)
    }
}

/*
 * Paged RecyclerView adapter that shows each app entry as a grid cell with a rounded logo and
 * name, and passes taps to onItemClick. It follows the same diff, bind and click flow as
 * AllAppsAdapter. It differs only in the layout it inflates and the fewer fields it binds.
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

class AllAppsGridAdapter(var context: Context, private val onItemClick: (AMSAllAppValue) -> Unit) :
    PagingDataAdapter<AMSAllAppValue, AllAppsGridAdapter.CustomViewHolder>(DataDifferntiator) {

    /**
     * Items match by id. Contents match only when == (equals) holds, which decides whether a cell
     * is rebound.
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

        // getItem may return null for an entry that is not loaded yet, hence the safe calls.
        // Corners use a 40-pixel radius.
        Glide.with(context)
            .asBitmap()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(40)))
            .load(getItem(position)?.image)
            .into(holder.appImage)

        holder.appName.text = getItem(position)?.app_name

        holder.rootView.setOnClickListener {
            // The current adapter position is looked up on each tap, so a cell that moved still
            // reports its present entry. Taps on a cell that is no longer bound are ignored.
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) getItem(clicked)?.let(onItemClick)
        }
    }

    //to inflate the view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // Inflates with attachToRoot false, because RecyclerView attaches the cell itself.
        return CustomViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ams_apps_grid_background, parent, false)
        )
    }

    //to initialize the view
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appImage: ImageView = view.findViewById(R.id.img_app_logo)
        val appName: TextView = view.findViewById(R.id.txt_app_name_grid)
        val rootView: ConstraintLayout = view.findViewById(R.id.grid_root)
    }
}

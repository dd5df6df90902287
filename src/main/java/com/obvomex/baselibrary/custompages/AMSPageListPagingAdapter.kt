/*
 * Shows AMSPageListValue rows loaded page by page through Paging's PagingDataAdapter, so the items
 * come from submitted PagingData rather than a list passed in. DataDifferentiator tells the
 * adapter which rows stand for the same item and which have changed. Each row shows its title as
 * HTML in an optional text color. A tap goes to the AMSCustomRecyclerListener set through
 * setAMSListener.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.baselibrary.utils.CommonUtils

class AMSPageListPagingAdapter(
    context: Context,
) : PagingDataAdapter<AMSPageListValue, AMSPageListPagingAdapter.CustomViewHolder>(
    DataDifferentiator
) {
    var context: Context = context
    private var amsListener: AMSCustomRecyclerListener? = null
    var textColor: AMSColorItem? = null

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemName: TextView = view.findViewById(R.id.tv_menu_item_name)
        val root = view.findViewById<LinearLayout>(R.id.rootMain)
        val recyclerView = view.findViewById<RecyclerView>(R.id.menu_sub_recycler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder =
        CustomViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ams_page_menu,
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        holder: CustomViewHolder,
        position: Int
    ) {
        val itemValue: AMSPageListValue = getItem(position) as AMSPageListValue

        if (itemValue.itemTitle != null && !itemValue.itemTitle!!.isEmpty())
            holder.itemName.text = with(AMSViewUtils) { itemValue.itemTitle!!.asHtmlString() }

        // The color is used only when textColor and its hex are set. Color.parseColor throws
        // IllegalArgumentException on a color string it does not recognise.
        if (textColor != null) {
            if (textColor!!.hex != null) {
                holder.itemName.setTextColor(Color.parseColor(textColor!!.hex.toString()))
            }
        }

        holder.root.setOnClickListener {
            try {
                CommonUtils.showLogs(
                    "Inside  CLicked" + position.toString() + "----" + itemValue + "-----" + itemValue.itemTitle
                )
                // The listener is read at tap time, so one set after rows are bound still receives
                // their taps.
                amsListener?.let {
                    it.onItemClick(itemValue)
                }
            } catch (e: Exception) {
                CommonUtils.showException(e)
            }

        }
    }

    /**
     * Rows with equal itemId count as the same item, which lets the adapter move a row instead of
     * replacing it. Contents are compared through AMSPageListValue's equals, and only rows whose
     * contents differ are rebound.
     */
    object DataDifferentiator : DiffUtil.ItemCallback<AMSPageListValue>() {
        override fun areItemsTheSame(
            oldItem: AMSPageListValue,
            newItem: AMSPageListValue
        ): Boolean {
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: AMSPageListValue,
            newItem: AMSPageListValue
        ): Boolean {
            return oldItem == newItem
        }
    }

    fun setAMSListener(amsListener: AMSCustomRecyclerListener) {
        this.amsListener = amsListener
    }

}

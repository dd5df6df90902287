/*
 * Shows side menu items as rows, each with a name, an optional icon loaded by Glide and a nested
 * list of sub items that can be opened and closed. Each row starts closed when bound, and tapping
 * the arrow area opens or closes it. The nested adapter is built each time a row opens. Taps on
 * the name or arrow reach the listener only after setAMSListener has been called. The listener is
 * also passed to every nested adapter built after that call.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSSideMenuItem
import com.obvomex.baselibrary.utils.AMSColorUtils
import com.obvomex.baselibrary.utils.CommonUtils
import com.bumptech.glide.Glide

class AMSSideMenuRecycleViewAdapter(
    private val itemList: List<AMSSideMenuItem>,
    var context: Context,
    private val onRecyclerItemClicked: (AMSSideMenuItem) -> Unit
) : RecyclerView.Adapter<AMSSideMenuRecycleViewAdapter.CustomViewHolder>() {
    /**
     * Only the name's color comes from this when its hex is non-null; when it is null or its hex
     * is missing, the title color from AMSColorUtils is used for the name and both arrows.
     */
    var textColor: AMSColorItem? = null
    /**
     * Left unset until setAMSListener runs, so each use is guarded by isInitialized and taps
     * before then are not forwarded.
     */
    private lateinit var amsListener: AMSSideMenuRecyclerListener
    /**
     * Replaced by a new nested adapter each time any row opens, so it holds only the most recent
     * one.
     */
    private lateinit var amsSideAdapter: AMSSideMenuSubRecyclerAdapter


    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName = view.findViewById<TextView>(R.id.tv_menu_item_name)
        val itemIcon = view.findViewById<ImageView>(R.id.img_icon)
        val downArrow = view.findViewById<ImageView>(R.id.dataItemdownArrow)
        val upArrow = view.findViewById<ImageView>(R.id.dataItemupArrow)
        val arrowItem = view.findViewById<LinearLayout>(R.id.arrow_linear)
        val recyclerView: RecyclerView = view.findViewById(R.id.menu_sub_recycler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ams_menu_item_recycler, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = itemList[position]
        val textColorCode = AMSColorUtils.getTitleTextColor()
        holder.itemName.text = item.itemName
        textColor?.let {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
            // nothing here catches it.
            it.hex?.let { _ ->
                holder.itemName.setTextColor(Color.parseColor(it.hex.toString()))
            } ?: run {
                holder.itemName.setTextColor(textColorCode)
                holder.downArrow.setColorFilter(textColorCode)
                holder.upArrow.setColorFilter(textColorCode)
            }
        } ?: run {
            holder.itemName.setTextColor(textColorCode)
            holder.downArrow.setColorFilter(textColorCode)
            holder.upArrow.setColorFilter(textColorCode)
        }

        // Clearing the ImageView when there is no URL stops a recycled row from keeping the
        // previous item's icon.
        item.itemImageUrl?.let {
            CommonUtils.showLogsError("Glide Adapter url :$it")
            Glide.with(context).asBitmap().load(item.itemImageUrl).into(holder.itemIcon)
        } ?: Glide.with(context).clear(holder.itemIcon)
        // Flat icons take the title color even when textColor has overridden the name's color.
        if (item.isFlatIcon) {
            holder.itemIcon.setColorFilter(textColorCode)
        }


        // Arrow state follows the nested list's visibility, which is reset to collapsed on every
        // binding.
        holder.recyclerView.visibility = View.GONE
        // Arrows appear only for items with a non-empty sub list; items with a null or empty list
        // hide both arrows.
        if (item.sideMenuSubItemList != null && item.sideMenuSubItemList!!.isNotEmpty()) {
            if (holder.recyclerView.visibility == View.VISIBLE) {
                holder.downArrow.visibility = View.GONE
                holder.upArrow.visibility = View.VISIBLE
            } else {
                holder.downArrow.visibility = View.VISIBLE
                holder.upArrow.visibility = View.GONE
            }
        } else {
            holder.downArrow.visibility = View.GONE
            holder.upArrow.visibility = View.GONE
        }



        // Sends the bound item to onItemClick; any exception is passed to
        // CommonUtils.showException instead of crashing the tap.
        holder.itemName.setOnClickListener {
            try {
                CommonUtils.showLogs("Inside  CLicked$position----$item-----${item.itemName}")
                if (::amsListener.isInitialized) amsListener.onItemClick(item)

            } catch (e: Exception) {
                CommonUtils.showException(e)
            }

        }
        // Opening builds the nested list through setDataRecyclerView before it is shown, and
        // closing only hides it. onArrowClick runs after the toggle in both cases, even when the
        // inner catch has swallowed an error.
        holder.arrowItem.setOnClickListener {
            try {
                CommonUtils.showLogs("Inside  CLicked$position----$item-----${item.itemName}")
                try {
                    if (holder.recyclerView.visibility == View.VISIBLE) {
                        CommonUtils.showLogs("Inside  CLicked 1 ")
                        holder.downArrow.visibility = View.VISIBLE
                        holder.upArrow.visibility = View.GONE
                        holder.recyclerView.visibility = View.GONE
                    } else {
                        CommonUtils.showLogs("Inside  CLicked 2")
                        holder.downArrow.visibility = View.GONE
                        holder.upArrow.visibility = View.VISIBLE
                        setDataRecyclerView(holder, position)
                        holder.recyclerView.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (::amsListener.isInitialized)
                    amsListener.onArrowClick(item)
            } catch (e: Exception) {
                CommonUtils.showException(e)
            }
        }

    }

    // Fills the nested list with the sub items of the item at the given position.
    private fun setDataRecyclerView(holder: CustomViewHolder, position: Int) {
        // Only reached from the arrow tap, so a failed cast here is caught by that handler's inner
        // try.
        val refreshList: MutableList<AMSSideMenuItem> =
            itemList[position].sideMenuSubItemList as MutableList<AMSSideMenuItem>
        amsSideAdapter = AMSSideMenuSubRecyclerAdapter(
            refreshList, context = context,
            onRecyclerItemClicked = {
                onRecyclerItemClicked(refreshList[position])
            })

        // The listener is passed down only if it is already set; calling setAMSListener later does
        // not reach nested adapters built before that.
        if (::amsListener.isInitialized)
            amsSideAdapter.setAMSListener(amsListener)

        val recyclerView = holder.recyclerView
        holder.recyclerView.visibility = View.VISIBLE
        holder.recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.VERTICAL,
            false
        )
        holder.recyclerView.isNestedScrollingEnabled = true
        holder.recyclerView.adapter = amsSideAdapter
    }


    /**
     * Call before the rows are tapped; the last listener set replaces any earlier one.
     */
    fun setAMSListener(amsListener: AMSSideMenuRecyclerListener) {
        this.amsListener = amsListener
    }


}

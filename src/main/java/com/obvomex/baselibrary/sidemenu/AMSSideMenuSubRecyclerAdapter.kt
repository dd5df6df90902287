/*
 * Shows side-menu entries as rows, each with a name, an optional icon loaded by Glide, and
 * expand/collapse arrows for entries that have children. Tapping a row's arrow area toggles a
 * nested RecyclerView on that row. When the row expands, the nested list gets a fresh instance of
 * this same adapter over the entry's children, so menus can nest to any depth. The listener set
 * through setAMSListener is copied into each nested adapter when it is created, so name and arrow
 * taps at every level reach the same handler.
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

class AMSSideMenuSubRecyclerAdapter(
    private val itemList: List<AMSSideMenuItem>,
    var context: Context,
    private val onRecyclerItemClicked: (AMSSideMenuItem) -> Unit
) :
    RecyclerView.Adapter<AMSSideMenuSubRecyclerAdapter.CustomViewHolder>() {
    /**
     * Receives name and arrow taps; while it is null, taps are only logged.
     */
    private var amsListener: AMSSideMenuRecyclerListener? = null

    /**
     * Optional name color. When its hex is set, only the name is tinted and the arrows keep their
     * layout colors.
     */
    var textColor: AMSColorItem? = null
    /**
     * Holds only the most recently created nested adapter, because each expansion replaces it.
     */
    private var amsSideAdapter: AMSSideMenuSubRecyclerAdapter? = null

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById(R.id.tv_menu_item_name)
        val itemIcon: ImageView = view.findViewById(R.id.img_icon)

        val downArrow: ImageView = view.findViewById(R.id.dataItemdownArrow)
        val upArrow: ImageView = view.findViewById(R.id.dataItemupArrow)

        val arrowItem: LinearLayout = view.findViewById(R.id.arrow_linear)
        val recyclerView: RecyclerView = view.findViewById(R.id.menu_sub_recycler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_menu_sub_item_recycler, parent, false)
        return CustomViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val data = itemList[position]

        // Theme color used for the name and arrows when no hex is given, and also for flat icons.
        var fontColor = AMSColorUtils.getTitleTextColor()

        holder.itemName.text = data.itemName
        textColor?.let {
            if (it.hex != null) {
                holder.itemName.setTextColor(Color.parseColor(it.hex.toString()))
            }else {
                holder.itemName.setTextColor(fontColor)
                holder.downArrow.setColorFilter(fontColor)
                holder.upArrow.setColorFilter(fontColor)
            }
        } ?: kotlin.run {
            holder.itemName.setTextColor(fontColor)
            holder.downArrow.setColorFilter(fontColor)
            holder.upArrow.setColorFilter(fontColor)
        }

        if (data.itemImageUrl != null) {
            CommonUtils.showLogsError("Glide Adapter url :" + data.itemImageUrl)
            Glide.with(context).asBitmap().load(data.itemImageUrl).into(holder.itemIcon)
        } else {
            // Clearing stops any pending load from an earlier binding and empties the recycled
            // icon view.
            Glide.with(context).clear(holder.itemIcon)
        }

        // Flat icons take the theme color even when textColor supplies its own hex.
        if (data.isFlatIcon) {
            holder.itemIcon.setColorFilter(fontColor)
        }


        // Reset so a recycled holder never shows the child list of the entry it showed before. The
        // nested adapter is rebuilt only when the row expands.
        holder.recyclerView.visibility = View.GONE
        holder.recyclerView.adapter = null

        // Entries whose child list is null or empty get no arrows at all.
        if (data.sideMenuSubItemList != null && !data.sideMenuSubItemList!!.isEmpty()) {
            // Expanded state lives only in the nested list's visibility on the recycled view. It
            // is collapsed on each bind, so a reused holder starts with the down arrow.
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

        // position and data are captured at bind time, so the tap reports the entry bound in this
        // call.
        holder.itemName.setOnClickListener {
            try {
                CommonUtils.showLogs("Inside  CLicked" + position + "----" + data + "-----" + data.itemName)
                amsListener?.onItemClick(data)
            } catch (ex: Exception) {
                CommonUtils.showException(ex)
            }
        }

        // Toggles the row. If the nested list is visible, it is hidden and the down arrow shows.
        // Otherwise it is shown, the up arrow shows, and the list is rebuilt from this entry's
        // children.
        holder.arrowItem.setOnClickListener {
            try {
                CommonUtils.showLogs("Inside  CLicked - Sub" + position + "----" + data + "-----" + data.itemName)

                try {
                    if (holder.recyclerView.visibility == View.VISIBLE) {
                        holder.downArrow.visibility = View.VISIBLE
                        holder.upArrow.visibility = View.GONE
                        holder.recyclerView.visibility = View.GONE
                    } else {
                        holder.downArrow.visibility = View.GONE
                        holder.upArrow.visibility = View.VISIBLE
                        holder.recyclerView.visibility = View.VISIBLE
                        setDataRecyclerView(holder, position)
                    }
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
                // Still reached if toggling threw, because the inner catch only prints the stack
                // trace.
                amsListener?.onArrowClick(data)
            } catch (ex: Exception) {
                CommonUtils.showException(ex)
            }
        }



    }

    fun setAMSListener(amsListener: AMSSideMenuRecyclerListener) {
        this.amsListener = amsListener
    }

    /**
     * Creates a new adapter on every expansion, so a row expanded three times has built three
     * adapters, and any earlier nested state is lost.
     */
    private fun setDataRecyclerView(holder: CustomViewHolder, position: Int) {
        val itemListSub: MutableList<AMSSideMenuItem> =
            itemList[position].sideMenuSubItemList as MutableList<AMSSideMenuItem>

        amsSideAdapter = AMSSideMenuSubRecyclerAdapter(itemListSub, context) {
            onRecyclerItemClicked(itemListSub[position])
        }
        // Copies the listener as it is at this moment. A listener set later does not reach
        // adapters that already exist.
        amsListener?.let { amsSideAdapter!!.setAMSListener(it) }
        holder.recyclerView.apply {
            holder.recyclerView.visibility = View.VISIBLE
            // Children are laid out in a vertical, non-reversed list inside the parent row.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = true
            adapter = amsSideAdapter
        }
    }
}

/*
 * Adapts a list of page entries to category menu rows in a RecyclerView. Each bind sets the title
 * and applies textColor when it has a hex value. It shows the arrow only when the entry has a
 * non-empty sub-list. Taps on the row go to the listener's onItemClick and taps on the arrow go to
 * onArrowClick, using whichever listener setAMSListener stored last. Taps before any listener is
 * set only log. textColor is read at bind time, so changing it affects only rows bound afterwards.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.utils.CommonUtils

class AMSCustomCategoryAdapter(
    private var itemList: List<AMSPageListValue>,
    var context: Context
) : RecyclerView.Adapter<AMSCustomCategoryAdapter.CustomViewHolder>() {
    private var amsListener: AMSCustomRecyclerListener? = null
    private var amsPageAdapter: AMSPageListAdapter? = null
    var textColor: AMSColorItem? = null

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById(R.id.tv_menu_categ_name)
        var itemLayout: LinearLayout = view.findViewById(R.id.lay_menu_categ_name)
        val root: RelativeLayout = view.findViewById(R.id.rootMain)
        val arrowButton: ImageView = view.findViewById(R.id.dataItemArrow)


    }

    // This method returns our layout
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomViewHolder {
        val view= LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_category_menu
                , parent,false)
        return CustomViewHolder(
            view
        )
    }

    // This method returns the number of items present in the list
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(
        holder: CustomViewHolder,
        position: Int
    ) {
        val pageListValue: AMSPageListValue = itemList[position]
        holder.itemName.text = pageListValue.itemTitle
        // The hex string must be in a form Color.parseColor accepts, such as #RRGGBB, or binding
        // throws.
        if(textColor!=null && textColor?.hex!=null)
            holder.itemName.setTextColor(Color.parseColor(textColor?.hex.toString()))

        if(pageListValue.pageSubList!=null && pageListValue.pageSubList!!.isNotEmpty())
            holder.arrowButton.visibility = View.VISIBLE
        else
            holder.arrowButton.visibility = View.GONE



        // The handler captures the entry bound now, and position is used only in the log. Any
        // exception from the listener is caught and passed to CommonUtils.showException instead of
        // propagating out of the click.
        holder.itemLayout.setOnClickListener {
            try {
                CommonUtils.showLogs("Inside  CLicked" + position +"----"+pageListValue +"-----"+pageListValue.itemTitle)

                if (amsListener!=null)
                    amsListener!!.onItemClick(pageListValue)


            } catch (e: Exception) {
                CommonUtils.showException(e)
            }
        }


        // This works the same way as the row click, but it calls onArrowClick so that sub-lists
        // can open separately from selecting the item.
        holder.arrowButton.setOnClickListener {
            try {
                CommonUtils.showLogs("Inside  CLicked" + position +"----"+pageListValue +"-----"+pageListValue.itemTitle)

                if (amsListener!=null)
                   amsListener!!.onArrowClick(pageListValue)


            } catch (e: Exception) {
                CommonUtils.showException(e)
            }
        }
    }

    /**
     * Only one listener is held, and each call replaces the one before.
     */
    fun setAMSListener(amsListener: AMSCustomRecyclerListener) {
        this.amsListener = amsListener
    }


}

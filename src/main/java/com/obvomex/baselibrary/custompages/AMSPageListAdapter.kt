/*
 * Shows a tree of AMSPageListValue rows in a RecyclerView. Each row whose pageSubList is non-empty
 * hosts a nested RecyclerView, driven by a new AMSPageListAdapter one level deeper. Level sets how
 * many "- " prefixes a title gets. Taps on any row, at any depth, go to the
 * AMSCustomRecyclerListener, which each child adapter copies from its parent when the row is
 * bound.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.baselibrary.utils.CommonUtils

class AMSPageListAdapter(
    itemList: MutableList<AMSPageListValue>,
    context: Context,
    level:Int,
    private val onRecyclerItemClicked: (amsListItemValue: AMSPageListValue) -> Unit
) : RecyclerView.Adapter<AMSPageListAdapter.CustomViewHolder>() {

    /**
     * Holds only the child adapter created by the latest bind, and each bind replaces it.
     */
    private var amsPageAdapter: AMSPageListAdapter? = null

    private var itemList: MutableList<AMSPageListValue> = itemList
    var context: Context = context
    private val level:Int = level
    private var amsListener: AMSCustomRecyclerListener? = null
    var textColor:AMSColorItem?=null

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

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(
        holder: CustomViewHolder,
        position: Int
    ) {
        val itemValue: AMSPageListValue = itemList[position]

        if(level==0){
            holder.itemName.text = itemValue.itemTitle?.let { with(AMSViewUtils) { it.asHtmlString() } }
        }else{
            // For level 2 and title "About", the loop gives "- - About", which is then parsed as
            // HTML.
            var levelName = ""
            for (i in 0 until level){
                levelName += "- "
            }
            levelName += itemValue.itemTitle
            holder.itemName.text = with(AMSViewUtils) { levelName.asHtmlString() }
        }

        // The color is applied only when textColor and its hex are both set. Color.parseColor
        // throws IllegalArgumentException on a color string it does not recognise.
        if (textColor != null){
            if (textColor!!.hex!=null){
                holder.itemName.setTextColor(Color.parseColor(textColor!!.hex.toString()))
            }
        }

        // Holders are reused, so the nested list is hidden and detached first. Without this, a row
        // with no children could show the sublist of an earlier row.
        holder.recyclerView.visibility = View.GONE
        holder.recyclerView.adapter = null
        if (itemValue.pageSubList !=null){
            if (itemValue.pageSubList!!.isNotEmpty()){
                holder.recyclerView.visibility = View.VISIBLE
                setDataRecyclerView(holder,position)
            }
        }





        holder.root.setOnClickListener {
            try{
                CommonUtils.showLogs("Inside  CLicked"+position.toString()+"----"+itemValue+"-----"+itemValue.itemTitle)
                // The listener is read at tap time, so one set after binding still reaches
                // top-level rows.
                amsListener?.let {
                    it.onItemClick(itemValue)
                }
            }catch (e:Exception){
                CommonUtils.showException(e)
            }

        }
    }

    fun setAMSListener(amsListener: AMSCustomRecyclerListener) {
        this.amsListener = amsListener
    }

    private fun setDataRecyclerView(
        holder: CustomViewHolder,
        position: Int,
    ) {
        // This is only called when pageSubList is non-null and non-empty, so the non-null
        // assertion below holds.
        val datasets = itemList[position].pageSubList as MutableList<AMSPageListValue>?

        this.amsPageAdapter = AMSPageListAdapter(datasets!!,context,level+1, onRecyclerItemClicked = {
            CommonUtils.showLogs("Inside Sub CLicked"+datasets[position].itemTitle)
        })

        val recyclerView = holder.recyclerView
        holder.recyclerView.visibility = View.VISIBLE
        holder.recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL,false)
        holder.recyclerView.isNestedScrollingEnabled = true
        // The child takes the listener current at bind time, so a listener set later does not
        // reach children that are already bound.
        amsPageAdapter!!.amsListener = amsListener
        holder.recyclerView.adapter = amsPageAdapter

    }

}

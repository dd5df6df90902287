/*
 * Binds a list of filter models to RecyclerView rows, each with a name and a checkbox. Rows whose
 * item id appears in the selection strings start checked. Tapping a row toggles its checkbox and
 * reports the model and new state to the listener given through setFilterListener. If no listener
 * is set, taps only toggle the box.
 */
package com.obvomex.baselibrary.posts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.R

class AMSFilterSubListAdapter(private var itemList: List<AMSFilterModel>, private var itemArrayList: ArrayList<String>, var context: Context) : RecyclerView.Adapter<AMSFilterSubListAdapter.CustomViewHolder>() {

    private var filterListener: AMSFilterSubListListener? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.ams_filter_sub_menu, parent, false)
        return CustomViewHolder(v)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val itemObject  = itemList[position]
        holder.catName.text = "123"
        // The text set on the line above stays when the model has no name; otherwise the name
        // replaces it.
        if (itemObject.getItemName()!=null) {
            holder.catName.text = itemObject.getItemName()
        }
        // With an empty selection list the checkbox is not touched here, so no row is checked from
        // the list.
        if (itemArrayList.size!=0){
            // Rows match the selection by item id, e.g. a selection ["5"] checks only the row
            // whose id is "5".
            holder.checkBoxItem.isChecked = itemArrayList.contains(itemObject.getItemId()!!)
        }
        // The checkbox ignores direct taps, so every toggle comes from the row click below and is
        // reported once.
        holder.checkBoxItem.isClickable = false

        // The listener gets the state after the toggle, e.g. tapping an unchecked row sends true.
        holder.rootMainFilter.setOnClickListener{
            holder.checkBoxItem.isChecked = !holder.checkBoxItem.isChecked
            filterListener?.onItemListClick(itemObject,  holder.checkBoxItem.isChecked)
        }
    }

    fun setFilterListener(listener: AMSFilterSubListListener){
        this.filterListener = listener
    }

    /**
     * Looks up the row's three views once when the row is inflated, so binding can reuse them.
     */
    class CustomViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val catName = v.findViewById<TextView>(R.id.txt_cat_name)
        val checkBoxItem: CheckBox = v.findViewById(R.id.checkBoxItem)
        val rootMainFilter: RelativeLayout = v.findViewById(R.id.rootMainFilter)
    }
}

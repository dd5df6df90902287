package com.obvomex.shop.Mvvm.adapter.FilterAndSort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.presenter.SortClick
import com.obvomex.shop.R

/**
 * The sort options of the sort screen, one row per label. A tap hands the store's sort id for the
 * label (price, price-desc, date, rating, popularity or menu_order) to sortClick.
 */
class CustomerSortAdapter(private var list: ArrayList<String>, private val sortClick: SortClick) :
    RecyclerView.Adapter<CustomerSortAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text_sort)
    }

    fun updateSortList(list: ArrayList<String>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.infulate_sort_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val label = list[position].trim()
        holder.text.text = label
        holder.itemView.setOnClickListener { sortClick.sortClick(sortId(label.lowercase())) }
    }

    override fun getItemCount(): Int = list.size

    /** The WooCommerce sort id that a catalog sort label names. */
    private fun sortId(label: String): String = when {
        label.contains("price") && (label.contains("desc") || label.contains("high to low")) -> "price-desc"
        label.contains("price") -> "price"
        label.contains("latest") || label.contains("recent") || label.contains("date") -> "date"
        label.contains("rating") -> "rating"
        label.contains("popularity") -> "popularity"
        else -> "menu_order"
    }
}

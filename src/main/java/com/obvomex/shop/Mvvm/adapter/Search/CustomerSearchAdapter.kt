/*
 * Shows saved search terms as rows and reports row taps back to the owner through two callbacks.
 * Tapping a row's card sends the term as a search with the fixed first argument "1", and tapping
 * the clear area asks for that term's removal. The adapter never changes its own list, so whoever
 * handles remove must supply a new list or refresh the adapter.
 */
package com.obvomex.shop.Mvvm.adapter.Search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.R

class CustomerSearchAdapter (
    val arrayList: List<String>,
    var searchItemClick: SearchItemClick,
    var removeSearchItemClick: RemoveSearchItemClick
) : RecyclerView.Adapter<CustomerSearchAdapter.ViewHolder>() {

    /**
     * create viewHolder
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.infulate_searchhistory, parent, false)
        return ViewHolder(v)
    }

    /**
     * compose the bind to holder
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each row's listeners capture this term, so a tap reports the string that was shown when
        // the row was bound.
        val data = arrayList[position]
        holder.text_search.text = data

        holder.rv_clickcard.setOnClickListener {
            searchItemClick.searchClick("1",data)
        }
        // The listener is attached to the surrounding RelativeLayout; iv_clear itself gets no
        // listener in this adapter.
        holder.iv_clearRelate.setOnClickListener {
            removeSearchItemClick.remove(data)
        }

    }

    /**
     * get Item count
     * @return if data present return size else 0
     */
    override fun getItemCount(): Int {
        // An empty list produces no rows.
        return arrayList.size
    }

    /**
     * create the ViewHolder
     * @param view
     */
    class ViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        var text_search: TextView = itemView.findViewById(R.id.text_search)
        var rv_clickcard: RelativeLayout = view.findViewById(R.id.rv_clickcard)
        var iv_clear: ImageView = itemView.findViewById(R.id.iv_clear)
        var iv_clearRelate: RelativeLayout = view.findViewById(R.id.iv_clearRelate)
    }

}

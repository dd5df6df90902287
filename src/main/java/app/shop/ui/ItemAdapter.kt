/*
 * Generic RecyclerView adapter that inflates the same layout for every row, ignoring viewType. All
 * binding is left to onBindCallback, which receives the position, the item, the whole list and the
 * row view.
 */
package app.shop.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter<T>(
    private val layoutId: Int,
    dataSet: List<T>,
    private val onBindCallback: (Int, T, List<T>, View) -> Unit
) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
    private var items = dataSet

    @SuppressLint("NotifyDataSetChanged")
    fun setDataSet(newList: List<T>) {
        // The new list replaces the old reference outright. notifyDataSetChanged then rebinds
        // every visible row, with no per-item change tracking.
        this.items = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        onBindCallback(position, items[position], items, holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ItemViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(layoutId, parent, false)
        return ItemViewHolder(view)
    }


    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

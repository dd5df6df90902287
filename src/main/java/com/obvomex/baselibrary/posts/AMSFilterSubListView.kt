/*
 * A RelativeLayout that inflates a layout containing a RecyclerView and fills it with
 * AMSFilterSubListAdapter rows. It registers itself as the adapter's listener and forwards each
 * row tap to the listener set on this view. Both constructors store the context and inflate the
 * layout, and loadData depends on that stored context. Each loadData call builds a new adapter
 * that replaces the previous one.
 */
package com.obvomex.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.R

class AMSFilterSubListView: RelativeLayout, AMSFilterSubListListener {

    private var amsFilterSubListener: AMSFilterSubListListener? = null
    private var catRecyclerView: RecyclerView? = null
    private var appContext: Context? = null

    constructor(context: Context) : super(context) { appContext = context; initView(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { appContext = context;initView(context) }

    private fun initView(context: Context) {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view puts the layout's children under it, so the findViewById below
        // can find the RecyclerView.
        inflater.inflate(R.layout.ams_filter_sub_list, this, true)
        catRecyclerView = findViewById(R.id.category_items_recycler2)
    }

    fun loadData(filterItems: List<AMSFilterModel>, itemArrayList: ArrayList<String>){
        catRecyclerView?.layoutManager = LinearLayoutManager(appContext!!)
        val subListAdapter =  AMSFilterSubListAdapter(filterItems, itemArrayList, appContext!!)
        subListAdapter.setFilterListener(this)
        catRecyclerView?.adapter = subListAdapter
    }

    fun setFilterListener(listener: AMSFilterSubListListener){
        this.amsFilterSubListener = listener
    }

    /**
     * Passes the tap on unchanged; it is dropped when no listener has been set on this view.
     */
    override fun onItemListClick(itemList: AMSFilterModel, isChecked: Boolean) {
        amsFilterSubListener?.onItemListClick(itemList, isChecked)
    }

}

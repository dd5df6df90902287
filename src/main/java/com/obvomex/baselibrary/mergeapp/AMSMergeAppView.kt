package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.model.AMSMergeAppModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R

/**
 * Hosts the merge-app list and a continue button; clicks reach the host only through the listener
 * set by setMergeAppListener: CONTINUE hands on the store last picked in the list.
 */
class AMSMergeAppView(private val context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), AMSMergeApp {

    private lateinit var mergeAppItemsRecycler: RecyclerView
    private lateinit var continueBtn: AMSButtonView

    // Hidden until a heading is set, as its host may show a title bar of its own.
    private lateinit var titleBar: AMSTitleBar

    private var mergeListener: AMSMergeAppListener? = null

    var selectedItem: AMSMergeAppModel? = null

    init {
        fitsSystemWindows = true
        (context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(R.layout.ams_merge_apps, this, true)
        // These lookups only work after the inflate above has attached ams_merge_apps to this
        // view.
        continueBtn = findViewById(R.id.btn_accept)
        mergeAppItemsRecycler = findViewById(R.id.multisite_items_recycler)
        titleBar = findViewById(R.id.title_bar)
        continueBtn.setText("CONTINUE")
        // Does nothing until setMergeAppListener has been called and a store is picked.
        continueBtn.setOnClickListener {
            selectedItem?.let { mergeListener?.onItemClick(it) }
        }
    }

    /**
     * Each call builds a new adapter and layout manager, replacing whatever list was shown before.
     */
    fun populateList(data: List<AMSMergeAppModel>) {
        val mAdapter = AMSMergeAppsAdapter(data, context) { selectedItem = it }
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mergeAppItemsRecycler.layoutManager = layoutManager
        mergeAppItemsRecycler.isNestedScrollingEnabled = true
        mergeAppItemsRecycler.adapter = mAdapter
    }

    override fun createMergeApp(list: List<AMSMergeAppModel>) = populateList(list)

    override fun setTitleHeading(msg: String) {
        titleBar.visibility = VISIBLE
        titleBar.setTitleBarHeading(msg)
    }

    override fun setLeftButton(buttonType: AMSTitleBar.LeftButtonType) {
        titleBar.setLeftButton(buttonType)
    }

    override fun setMergeAppListener(amsMergeListener: AMSMergeAppListener) {
        mergeListener = amsMergeListener
    }
}

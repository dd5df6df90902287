package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import app.ui2.MergeAppListener
import app.ui2.MergeAppView
import mergeappui.MergeAppAdapter
import mergeappui.MergeAppCallback
import appmodels.StoreInfo
import java.util.ArrayList

/**
 * Hosts the merge-app list and a continue button; clicks reach the host only through the listener
 * set by setMergeAppListener.
 */
class AMSMergeAppView(private val context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MergeAppView {

    private lateinit var mergeAppItemsRecycler: RecyclerView
    private lateinit var continueBtn: AMSButtonView

    // Never assigned, so the title bar setters fail when called
    private lateinit var titleBar: AMSTitleBar

    private var mergeListener: MergeAppListener? = null

    private var presenter: StoreInfo? = null

    init {
        fitsSystemWindows = true
        (context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(R.layout.ams_merge_apps, this, true)
        // These lookups only work after the inflate above has attached ams_merge_apps to this
        // view.
        continueBtn = findViewById(R.id.btn_accept)
        mergeAppItemsRecycler = findViewById(R.id.multisite_items_recycler)
        continueBtn.setButtonText("CONTINUE")
        // Does nothing until setMergeAppListener has been called.
        continueBtn.setOnClickListener {
            mergeListener?.onContinueClick()
        }
    }

    /**
     * Each call builds a new adapter and layout manager, replacing whatever list was shown before.
     */
    fun populateList(data: ArrayList<StoreInfo>) {
        val mergeAppCallback = MergeAppCallback(this)
        val mAdapter = MergeAppAdapter(context, data, mergeAppCallback)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mergeAppItemsRecycler.layoutManager = layoutManager
        mergeAppItemsRecycler.isNestedScrollingEnabled = true
        mergeAppItemsRecycler.adapter = mAdapter
    }

    fun setTitleHeading(msg: String) {
        titleBar.setTitleMessage(msg)
    }

    fun setLeftButton(buttonType: AMSTitleBar.LeftButton) {
        titleBar.setLeftButton(buttonType)
    }

    override fun setMergeAppListener(amsMergeListener: MergeAppListener) {
        mergeListener = amsMergeListener
    }
}

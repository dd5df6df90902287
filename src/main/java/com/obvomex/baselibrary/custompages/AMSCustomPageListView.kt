/*
 * Shows a list of pages on the same layout as the category list. The init block inflates that
 * layout and wires the title bar and pull-to-refresh, and showPages fills the recycler with a
 * PageAdapter of type PAGE. The view listens to its own title bar and adapter. Only left title bar
 * clicks and item clicks reach the PageListener set through setPageListener; selection, right
 * button clicks, search, refresh and retry are ignored.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButtonType
import com.obvomex.baselibrary.titlebar.AMSTitleBar.TitleBarAction
import com.obvomex.shop.R
import pages.PageAdapter
import pages.PageItem
import pages.PageListener
import pages.PageSelectListener
import pages.PageType
import pages.PageViewListener
import refresh.PageRefreshListener
import listeners.TitleBarListener
import java.util.ArrayList

class AMSCustomPageListView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), TitleBarListener, PageViewListener {
    private val context: Context?
    lateinit var titleBar: AMSTitleBar
    lateinit var pageItemsRecycler: RecyclerView
    var noBlogImage: ImageView? = null
    /**
     * This flag starts true in init, and setSwipeRefresh keeps it in step with the refresh
     * control's enabled state.
     */
    var swipeRefreshEnabled: Boolean
    var swipeRefresh: SwipeRefreshLayout? = null
    private var pageListener: PageListener? = null

    open fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }

    open fun setLeftButton(buttonType: LeftButtonType) {
        titleBar.setLeftButton(buttonType)
    }

    /**
     * This overload accepts a PageSelectListener but stores nothing, so only the PageListener
     * overload below routes events.
     */
    open fun setPageListener(amsCustomListener: PageSelectListener) {

    }

    open fun setPageListener(amsCustomListener: PageListener) {
        pageListener = amsCustomListener
    }

    /**
     * Each call builds a new PageAdapter with PageType.PAGE and DEFAULT_FLAG and swaps it in,
     * replacing any earlier list.
     */
    fun showPages(itemList: ArrayList<PageItem?>?) {
        val pageType = PageType.PAGE
        val adapter = PageAdapter(itemList, context!!, DEFAULT_FLAG, pageType)
        adapter.pageViewListener = this
        pageItemsRecycler.layoutManager = LinearLayoutManager(context, 1, false)
        pageItemsRecycler.setNestedScrollingEnabled(true)
        pageItemsRecycler.adapter = adapter
        // itemList must not be null, because it is dereferenced with !! after the adapter is
        // already attached. A size above DEFAULT_FLAG, for example 5 items, shows the recycler; a
        // size of 0 hides it and shows the no-post image.
        if (itemList!!.size > DEFAULT_FLAG) {
            pageItemsRecycler.visibility = VISIBLE
            noBlogImage!!.visibility = GONE
        } else {
            pageItemsRecycler.visibility = GONE
            noBlogImage?.setImageResource(R.drawable.img_no_post)
            noBlogImage?.visibility = VISIBLE
        }
    }

    open val topAdView: LinearLayout
        get() = findViewById(R.id.adView)

    open val bottomAdView: LinearLayout
        get() = findViewById(R.id.adViewBottom)
    /**
     * This only toggles the enabled state. The refresh listener attached in init stays in place,
     * so turning refresh back on restores pull-to-refresh without registering the listener again.
     */
    fun setSwipeRefresh(swipeRefreshEnabled: Boolean) {
        this.swipeRefreshEnabled = swipeRefreshEnabled
        swipeRefresh?.isEnabled = swipeRefreshEnabled
    }

    /**
     * This block sits below the members above but still runs during construction, in source order
     * with the property initializers. So titleBar, the recycler and the refresh control are all
     * bound before any public method can be called.
     */
    init {
        swipeRefreshEnabled = true
        fitsSystemWindows = true
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.ams_page_list, this, true)
        this.context = context
        titleBar = findViewById(R.id.title_bar_page)
        titleBar.setLeftButton(LeftButtonType.BACK)
        titleBar.setTitleBarListener(this)
        pageItemsRecycler = findViewById(R.id.page_items_recycler)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        noBlogImage = findViewById(R.id.img_no_blog)
        // The flag still holds true here; setSwipeRefresh turns the layout on or off later
        if (swipeRefreshEnabled) {
            swipeRefresh!!.setEnabled(true)
            // Pulls are handed to a PageRefreshListener built around this view.
            swipeRefresh!!.setOnRefreshListener(PageRefreshListener(this))
        } else {
            swipeRefresh!!.setEnabled(false)
        }
    }

    override fun onPageRefresh() {

    }

    override fun onSearch(value: String?) {

    }

    /**
     * Only left clicks and item clicks are forwarded, each behind a null check, so events that
     * arrive before setPageListener are lost.
     */
    override fun onLeftButtonClick(buttonType: LeftButtonType?) {
        if (pageListener != null) {
            pageListener!!.onTitleBarLeftClick(buttonType)
        }
    }

    override fun onItemClick(pageModel: PageItem?) {
        if (pageListener != null) {
            pageListener!!.onPageItemClick(pageModel)
        }
    }

    /**
     * Selections arrive from the adapter but are not passed on, unlike in the category list, which
     * forwards them.
     */
    override fun onItemSelected(pageModel: PageItem?) {

    }

    override fun onRightButtonClick(action: TitleBarAction?) {

    }

    override fun onRetry() {

    }

    companion object {
        /**
         * This value serves as the empty-list threshold in showPages and is also passed as an
         * argument to PageAdapter.
         */
        const val DEFAULT_FLAG = 0
    }
}

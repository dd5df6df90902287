/*
 * Shows a screen of category pages. The constructor inflates the shared page-list layout and wires
 * the title bar and the pull-to-refresh control, and showPages later fills the recycler. The view
 * acts as both the title bar's listener and the adapter's listener. It relays left and right title
 * bar clicks, item clicks and item selections to the one CategoryListener given through
 * setPageListener. Search, refresh and retry callbacks are accepted but do nothing.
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
import com.obvomex.baselibrary.titlebar.AMSTitleBar.TitleBarAction
import com.obvomex.shop.R
import pages.CategoryAdapter
import pages.CategoryListener
import pages.PageItem
import pages.PageViewListener
import refresh.CategoryRefreshListener
import listeners.TitleBarListener
import java.util.ArrayList

/**
 * The view implements TitleBarListener and PageViewListener itself, so this same instance is
 * handed to the title bar in init and to each new adapter in showPages.
 */
class AMSCustomCategoryListView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), TitleBarListener, PageViewListener {
    /**
     * Keeps the constructor's context for showPages to build the adapter and layout manager; it is
     * set once in init and never reassigned.
     */
    private val context: Context?
    lateinit var titleBar: AMSTitleBar
    lateinit var pageItemsRecycler: RecyclerView
    var noBlogImage: ImageView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * This is the one receiver for every forwarded event. It stays null until setPageListener is
     * called, and each later call replaces the previous listener.
     */
    private var pageListener: CategoryListener? = null

    init {
        fitsSystemWindows = true
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching the inflated layout to this view must come first, because every findViewById
        // lookup below searches that layout.
        layoutInflater.inflate(R.layout.ams_page_list, this, true)
        this.context = context
        titleBar = findViewById(R.id.title_bar_page)
        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        titleBar.setTitleBarListener(this)
        pageItemsRecycler = findViewById(R.id.page_items_recycler)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        noBlogImage = findViewById(R.id.img_no_blog)
        // Refresh is switched on here, and this class offers no setter to turn it off again.
        swipeRefresh!!.isEnabled = true
        // Pulls are handed to a CategoryRefreshListener built around this view.
        swipeRefresh!!.setOnRefreshListener(CategoryRefreshListener(this))
    }

    override fun onSearch(value: String?) {

    }

    override fun onPageRefresh() {

    }

    /**
     * Each forwarding callback checks for a listener first, so events that arrive before
     * setPageListener are dropped rather than queued.
     */
    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType?) {
        if (pageListener != null) {
            pageListener!!.onTitleBarLeftClick(buttonType)
        }
    }

    override fun onItemClick(pageModel: PageItem?) {
        if (pageListener != null) {
            pageListener!!.onPageItemClick(pageModel)
        }
    }

    override fun onItemSelected(pageModel: PageItem?) {
        if (pageListener != null) {
            pageListener!!.onPageItemSelected(pageModel)
        }
    }

    override fun onRightButtonClick(action: TitleBarAction?) {
        if (pageListener != null) {
            pageListener!!.onTitleBarRightClick(action)
        }
    }

    override fun onRetry() {

    }

    fun setRightButton(buttonType: TitleBarAction) {
        titleBar.setRightButton(buttonType)
    }

    fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }

    fun setTitleBarText(position: Int, text: String) {
        titleBar.setCount(position, text)
    }

    fun setLeftButton(buttonType: AMSTitleBar.LeftButtonType) {
        titleBar.setLeftButton(buttonType)
    }

    fun setPageListener(amsCustomListener: CategoryListener) {
        pageListener = amsCustomListener
    }

    /**
     * Each call builds a new CategoryAdapter and layout manager and swaps them in, rather than
     * updating the old adapter, so calling it again replaces the whole list.
     */
    fun showPages(list: ArrayList<PageItem>) {
        val adapter = CategoryAdapter(context!!, list)
        adapter.pageViewListener = this
        // Orientation 1 is vertical, and false keeps the items in normal rather than reversed
        // order.
        pageItemsRecycler.layoutManager = LinearLayoutManager(context, 1, false)
        pageItemsRecycler.setNestedScrollingEnabled(true)
        pageItemsRecycler.adapter = adapter
        // DEFAULT_FLAG is 0, so any non-empty list counts. A list of 3 items makes the recycler
        // VISIBLE and hides the placeholder, while an empty list hides the recycler and shows the
        // no-post image.
        if (list.size > DEFAULT_FLAG) {
            pageItemsRecycler.visibility = VISIBLE
            noBlogImage!!.visibility = GONE
        } else {
            pageItemsRecycler.visibility = GONE
            noBlogImage?.setImageResource(R.drawable.img_no_post)
            noBlogImage?.visibility = VISIBLE
        }
    }

    /**
     * The ad container is looked up in the inflated layout on each access rather than cached.
     */
    val topAdView: LinearLayout
        get() = findViewById(R.id.adView)

    val bottomAdView: LinearLayout
        get() = findViewById(R.id.adViewBottom)

    companion object {

        const val DEFAULT_FLAG = 0
    }
}

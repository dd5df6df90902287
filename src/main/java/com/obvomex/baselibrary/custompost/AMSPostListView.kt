/*
 * Shows a paged feed of posts or products in one of two RecyclerViews, a list and a grid, inside a
 * pull-to-refresh container with a progress bar and an empty-state image. Swipe refresh, the sort
 * button and refreshData all clear the grid adapter, show the recycler picked by gridMode and ask
 * the listener for data. Handler.handleLoadState, called with paging load states, then sets
 * visibility from the refresh state. isProductMode picks which of the two adapter fields is
 * counted and how the grid adapter is cast. pendingRefresh carries a scroll-to-top request from a
 * refresh to the next non-empty result.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.shop.R
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import logging.AppLogger

class AMSPostListView(private val context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {
    /**
     * Looked up once in init from the inflated layout; each stays null if the layout lacks its id.
     */
    private var listButton: ImageView? = null
    private var gridButton: ImageView? = null
    private var sortButton: ImageView? = null
    private var filterButton: ImageView? = null
    private var noPostImage: ImageView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var listRecycler: RecyclerView? = null
    private var gridRecycler: RecyclerView? = null
    private var topLayout: RelativeLayout? = null
    private var listener: AMSPostListListener? = null
    /**
     * Set by swipe refresh and refreshData, and cleared only in the NotLoading branch that has at
     * least one item, after scrollToTop, so an empty result keeps it set for the next load.
     */
    private var pendingRefresh = false
    /**
     * Counted in handleLoadState when isProductMode is false; this class never attaches it to a
     * recycler itself.
     */
    var adapter: AMSPostListAdapter? = null
    var productAdapter: PagingDataAdapter<*, *>? = null
    /**
     * Chooses productAdapter over adapter for the item count, and PagingDataAdapter over
     * AMSPostListAdapter for the cast in clearAdapter.
     */
    var isProductMode: Boolean = false

    /**
     * Read in init, where it still holds this initial true. setSwipeRefresh also applies a later
     * change to the SwipeRefreshLayout.
     */
    var swipeRefreshEnabled = true;

    /**
     * Only loadStates.refresh is read, so append and prepend states never change any view here.
     */
    companion object Handler {
        fun handleLoadState(
            thisRef: AMSPostListView,
            loadStates: CombinedLoadStates
        ) {

            thisRef.apply {
                when (val refreshState = loadStates.refresh) {
                    is LoadState.Loading -> {
                        // Loading hides both recyclers and the empty image but does not show the
                        // progress bar.
                        AppLogger.info("Base Library", "Inside Load State Loading")
                        gridRecycler?.visibility = View.GONE
                        listRecycler?.visibility = View.GONE
                        noPostImage?.visibility = GONE
                    }

                    is LoadState.Error -> {
                        // Error hides the recyclers and stops both the progress bar and the swipe
                        // spinner; the empty image keeps whatever visibility it had.
                        AppLogger.info("Base Library", "Inside Load State Error")
                        gridRecycler?.visibility = View.GONE
                        listRecycler?.visibility = View.GONE
                        hideProgressBar();
                        swipeRefresh?.isRefreshing = false
                    }

                    is LoadState.NotLoading -> {
                        // Both recyclers and their layout managers must be set before the first
                        // NotLoading state, or these !! throw.
                        val layoutManagerlist = listRecycler!!.layoutManager!!
                        val layoutManagerGrid = gridRecycler!!.layoutManager!!
                        // Null when the adapter matching isProductMode is unset, which makes the
                        // !! below throw.
                        val itemCount =
                            if(isProductMode) productAdapter?.itemCount else adapter?.itemCount
                        if (itemCount!! > 0) {
                            Log.i("Base Library","Inside Notloading 1");
                            // The grid is made visible first, then showActiveView leaves only the
                            // recycler chosen by gridMode visible.
                            gridRecycler?.visibility = View.VISIBLE
                            showActiveView()
                            noPostImage?.visibility = View.GONE
                            // A pending refresh scrolls both recyclers back to position 0 once the
                            // new data has items.
                            if(pendingRefresh) {
                                scrollToTop()
                                pendingRefresh = false
                            }
                        } else {
                            Log.i("Base Library","Inside Notloading 2");
                            gridRecycler?.visibility = GONE;
                            listRecycler?.visibility = GONE;
                            // With no items, both recyclers are hidden and the img_no_post image
                            // is shown instead.
                            noPostImage?.setImageResource(R.drawable.img_no_post)
                            noPostImage?.visibility = View.VISIBLE
                            gridRecycler?.visibility = View.GONE
                            listRecycler?.visibility = View.GONE
                            hideProgressBar()
                        }
                        // Reached from both branches, so every NotLoading state ends with the
                        // progress bar hidden and the swipe spinner stopped.
                        hideProgressBar();
                        swipeRefresh?.isRefreshing = false
                    }

                }
            }
        }

    }

    init {
        fitsSystemWindows = true;

        // Inflating with attachToRoot true makes the layout's views children of this one, which is
        // what lets the findViewById calls below find them.
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_post_list, this, true)
        listButton = findViewById(R.id.img_list)
        gridButton = findViewById(R.id.img_grid)
        sortButton = findViewById(R.id.img_sort)
        filterButton = findViewById(R.id.img_filter)
        noPostImage = findViewById(R.id.img_no_blog);
        swipeRefresh = findViewById(R.id.swipeRefresh)
        listRecycler = findViewById(R.id.postListGridView1);
        gridRecycler = findViewById(R.id.postListGridView2);
        progressBar = findViewById(R.id.progressBar)
        topLayout = findViewById(R.id.relativeTop);
        val textViewFilter = findViewById<TextView>(R.id.tv_filter)
        val textViewSort = findViewById<TextView>(R.id.tv_sort)

        if (swipeRefreshEnabled) {
            swipeRefresh?.isEnabled = true;
            // Clearing first hides both recyclers, then showActiveView brings back the active one
            // before the listener is asked for fresh data; pendingRefresh makes the next non-empty
            // result scroll to the top.
            swipeRefresh?.setOnRefreshListener {
                clearAdapter()
                showActiveView()
                noPostImage?.visibility = View.GONE
                pendingRefresh = true
                listener?.getPostResponse()
            }
        } else {
            swipeRefresh?.isEnabled = false;
        }

        // The list and grid buttons set gridMode and apply it at once through updateViewMode.
        listButton?.setOnClickListener {
            gridMode = false;
            updateViewMode();
        }
        sortButton?.setOnClickListener { v: View? -> getPostDataSort() }
        gridButton?.setOnClickListener {
            gridMode = true;
            updateViewMode();
        }
        filterButton?.setOnClickListener {
        }
    }

    /**
     * Same sequence as the swipe-refresh listener except that pendingRefresh is left unchanged;
     * with no listener set, the views are cleared but nothing is requested.
     */
    private fun getPostDataSort() {
        clearAdapter()
        noPostImage?.visibility = View.GONE
        showActiveView()
        listener?.getPostResponse()
    }

    /**
     * Does nothing unless gridRecycler has an adapter, and that adapter must be of the type
     * matching isProductMode or the cast throws; listRecycler's adapter is not refreshed here.
     */
    fun clearAdapter() {
        this.gridRecycler?.adapter?.let {
            if(isProductMode) {
                (gridRecycler?.adapter as PagingDataAdapter<*, *>).refresh()
            } else {
                (gridRecycler?.adapter as AMSPostListAdapter).refresh()
            }
            gridRecycler?.visibility = GONE
            listRecycler?.visibility = GONE
            scrollToTop()
        }
    }

    /**
     * Resolves resId against this view's resources; an unknown id throws
     * Resources.NotFoundException.
     */
    fun getDrawableById(resId: Int): Drawable {
        val drawable = resources.getDrawable(resId)

        return drawable
    }

    fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Read by showActiveView and updateViewMode; setGrid only stores the value, so the views
     * change only at the next call to one of those two.
     */
    var gridMode = false;

    fun setGrid(isGrid : Boolean) {
        gridMode = isGrid;
    }

    /**
     * Turns pull-to-refresh on or off. The refresh listener was already set in init.
     */
    fun setSwipeRefresh(isSwipeRefreshEnabled: Boolean) {
        swipeRefreshEnabled = isSwipeRefreshEnabled
        swipeRefresh?.isEnabled = isSwipeRefreshEnabled
    }

    /**
     * Swaps the two button icons and the recycler visibility; if a drawable lookup throws, the
     * exception is printed, the progress bar hidden and the views may be left half updated.
     */
    fun updateViewMode() {
        try{
            if (gridMode) {
                listButton?.setImageDrawable(getDrawableById(R.drawable.menu_list))
                gridButton?.setImageDrawable(getDrawableById(R.drawable.menu_grid_select))
                gridRecycler?.visibility = View.VISIBLE
                listRecycler?.visibility = GONE
            } else {
                listButton?.setImageDrawable(getDrawableById(R.drawable.menu_list_select))
                gridButton?.setImageDrawable(getDrawableById(R.drawable.menu_grid))
                gridRecycler?.visibility = GONE
                listRecycler?.visibility = View.VISIBLE
            }
        } catch(e: Exception){
            e.printStackTrace();
            hideProgressBar();
        }
    }

    /**
     * Scrolls the hidden recycler too, so switching modes afterwards also starts at the top.
     */
    fun scrollToTop() {
        gridRecycler?.scrollToPosition(0);
        listRecycler?.scrollToPosition(0);
    }

    /**
     * Leaves exactly one recycler visible, as updateViewMode does, but keeps the button icons as
     * they are.
     */
    fun showActiveView() {
        if (gridMode) {
            gridRecycler?.visibility = View.VISIBLE
            listRecycler?.visibility = GONE
        } else {
            gridRecycler?.visibility = GONE
            listRecycler?.visibility = View.VISIBLE
        }
    }

    fun getBottomAdView(): LinearLayout {
        return findViewById(R.id.adViewBottom);
    }

    fun getTopAdView(): LinearLayout {
        return findViewById(R.id.adView);
    }

    /**
     * Marks the next non-empty load for scroll-to-top, then runs the same reload as the sort
     * button.
     */
    fun refreshData() {
        AppLogger.info("Base Library","Inside Update Data")
        pendingRefresh = true;
        getPostDataSort();
    }

    /**
     * Until this is called, the reload paths clear the views but request no data.
     */
    fun setListener(amsListener: AMSPostListListener) {
        listener = amsListener
    }
}

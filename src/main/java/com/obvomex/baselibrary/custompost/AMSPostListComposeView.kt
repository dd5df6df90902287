/*
 * A post feed view that inflates a layout holding a two-column grid RecyclerView, a single-column
 * list RecyclerView, a progress bar, an empty-state image, swipe-to-refresh and a ComposeView
 * header. After construction, setupGrid must be called to create the two paging adapters, attach
 * their load-state listeners and layout managers, and draw the header. A refresh or updateData
 * clears both adapters, shows the loader and calls the listener's loadPostData. Paging data comes
 * in through submitGridData and submitListData, and each adapter's load states go to
 * handleLoadState, which switches between progress bar, empty image and the selected recycler.
 * isGrid is shared state: the header toggle writes it and showSelectedView reads it.
 */
package com.obvomex.baselibrary.custompost

import app.crashreport.g
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.shop.R
import dimens.HSpSize
import logging.AppLogger
import theme.AppColorScheme

class AMSPostListComposeView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    /**
     * Public so hosts can reach it; handleLoadState sets it to the no-post drawable and shows it
     * when the grid adapter is empty after a load.
     */
    var imgNoBlog: ImageView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var listRecycler: androidx.recyclerview.widget.RecyclerView? = null
    private var gridRecycler: androidx.recyclerview.widget.RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var listener: PostListCallback? = null
    private var listAdapter: AMSPostListComposeAdapter? = null
    private var gridAdapter: AMSPostListComposeAdapter? = null
    /**
     * Set by swipe-to-refresh and consumed by the next non-empty NotLoading state, which then
     * calls b0(0) and d0(0) on the recyclers and clears the flag; updateData sets it to false.
     */
    private var resetScroll = false
    /**
     * Chooses which recycler showSelectedView and updateVisibility make visible; composeContent
     * reads it once into remembered state and writes it back on each toggle.
     */
    var isGrid = false
    private var swipeEnabled = true
    /**
     * When false, Loading states and getPostDataSort leave the progress bar hidden; setupGrid
     * forces it back to true.
     */
    var loaderVisible = true
    /**
     * Both button flags are read by composeContent on each composition, so changing them shows up
     * only after setContent runs again.
     */
    var showSortButton = true
    var showFilterButton = true
    private val activityContext: Context? = context

    /**
     * Hosts the Compose header; handleLoadState and setupGrid replace its content with setContent,
     * and an empty result sets it to empty content.
     */
    private var postView: ComposeView? = null
    /**
     * Called from the init block at the end of the class, after every property initializer has
     * run, so swipeEnabled is still true here and the refresh listener is always installed at
     * construction.
     */
    @SuppressLint("InflateParams")
    private fun init(context: Context) {

        TextStyle(
            fontSize = 10.HSpSize(),
            fontWeight = FontWeight.Medium,
            fontFamily = AppColorScheme.toolBarText,
        )
        fitsSystemWindows = true

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.ams_postlist_view, this, true
        )
        // Lookups work because inflate attached the layout to this view (third argument true).
        imgNoBlog = findViewById(R.id.img_no_blog)

        postView = findViewById(R.id.post_view)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        listRecycler = findViewById(R.id.postListGridView1)
        gridRecycler = findViewById(R.id.postListGridView2)
        progressBar = findViewById(R.id.progressBar)
        val relativeTopLay = findViewById<RelativeLayout>(R.id.relativeTop)


        if (swipeEnabled) {
            swipeRefresh?.isEnabled = true
            swipeRefresh?.setOnRefreshListener {
                // The swipe spinner is stopped at once; progress is shown by progressBar in
                // getPostDataSort instead.
                swipeRefresh?.isRefreshing = false
                resetScroll = true
                getPostDataSort()
            }
        } else {
            swipeRefresh?.isEnabled = false
        }
    }

    // Reacts to the paging source's refresh state of either adapter
    private fun handleLoadState(loadStates: CombinedLoadStates) {
        // Only the source refresh state is handled, so append and prepend loads of later pages do
        // not change visibility. Both adapters report here, so the same branch can run twice per
        // refresh.
        when (loadStates.source.refresh) {
            is LoadState.NotLoading -> {
                val listLayoutManager = listRecycler!!.layoutManager!!
                val gridLayoutManager = gridRecycler!!.layoutManager!!
                // The empty check always uses the grid adapter's count, whichever adapter fired.
                // For example, a list adapter with 10 items and a grid adapter with 0 still shows
                // the empty image.
                if (gridAdapter?.itemCount!! > 0) {
                    Log.i("Base Library", "Inside Notloading 1")
                    gridRecycler?.visibility = VISIBLE
                    showSelectedView()
                    imgNoBlog?.visibility = GONE
                    if (resetScroll) {
                        gridRecycler?.b0(0)
                        listRecycler?.d0(0)
                        resetScroll = false
                    }
                    // The header is composed again on each non-empty result, which re-reads the
                    // button flags and isGrid.
                    postView!!.setContent {
                        composeContent(this)
                    }
                } else {
                    Log.i("Base Library", "Inside Notloading 2")
                    gridRecycler?.visibility = GONE
                    listRecycler?.visibility = GONE
                    imgNoBlog?.setImageResource(R.drawable.img_no_post)
                    imgNoBlog?.visibility = VISIBLE
                    gridRecycler?.visibility = GONE
                    listRecycler?.visibility = GONE
                    hideProgress()
                    postView!!.setContent {}
                }
                hideProgress()
            }
            is LoadState.Loading -> {
                AppLogger.votingLog("Base Library", "Inside Load State Loading")
                gridRecycler?.visibility = GONE
                listRecycler?.visibility = GONE
                imgNoBlog?.visibility = GONE
                // Hides both recyclers and the empty image while loading; the bar appears only
                // when loaderVisible is true.
                if (loaderVisible) progressBar?.visibility = VISIBLE
            }
            is LoadState.Error -> {
                AppLogger.votingLog("Base Library", "Inside Load State Error")
                gridRecycler?.visibility = GONE
                listRecycler?.visibility = GONE
                hideProgress()
            }
        }
    }

    /**
     * Resets both adapters, shows the recycler chosen by isGrid with the loader, then asks the
     * listener to load data. With no listener set, the loader stays visible until a load state
     * arrives.
     */
    @SuppressLint("StringFormatInvalid")
    private fun getPostDataSort() {

        clearAdapterItems()
        imgNoBlog?.visibility = GONE
        showSelectedView()
        if (loaderVisible) progressBar?.visibility = VISIBLE
        listener?.loadPostData()

    }

    /**
     * Does nothing until setupGrid has given gridRecycler an adapter. The grid adapter is cast
     * with a hard cast and the list adapter with a safe cast, so only the grid one can throw here.
     */
    fun clearAdapterItems() {
        if (gridRecycler?.adapter != null) {
            (gridRecycler?.adapter as AMSPostListComposeAdapter).clearItems()
            (listRecycler?.adapter as? AMSPostListComposeAdapter)?.clearItems()
            gridRecycler?.visibility = GONE
            listRecycler?.visibility = GONE
            gridRecycler?.b0(0)
            listRecycler?.d0(0)
        }
    }


    /**
     * Hides the sort and filter buttons before drawing the header, so the header shows only the
     * grid/list toggle. Adapter creation and recycler wiring are in separate try blocks, so a
     * failure in one still lets the other run and the loader is hidden.
     */
    fun setupGrid(showGrid: Boolean) {
        isGrid = showGrid
        showFilterButton = false
        showSortButton = false
        loaderVisible = true


        postView!!.setContent {
            composeContent(this)
        }


        try {
            AppLogger.votingLog("Base Library", "Inside Set Up Grid")

            val activity = activityContext!!
            // The two adapters differ only in the boolean passed: true for the one attached to the
            // two-column grid. Both forward item clicks to the current listener.
            listAdapter = AMSPostListComposeAdapter(
                activity,
                false,
                { post -> listener?.onItemClick(post) }
            )
            gridAdapter = AMSPostListComposeAdapter(
                activity,
                true,
                { post -> listener?.onItemClick(post) }
            )

            // Both adapters feed the same handler.
            listAdapter!!.addLoadStateListener { handleLoadState(it) }
            gridAdapter!!.addLoadStateListener { handleLoadState(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
        }


        try {
            gridRecycler?.layoutManager =
                androidx.recyclerview.widget.GridLayoutManager(context, 2).apply {
                    isAutoMeasureEnabled = true
                }
            gridRecycler?.adapter = gridAdapter
            // A one-span GridLayoutManager lays posts out as a single vertical column.
            listRecycler?.layoutManager =
                androidx.recyclerview.widget.GridLayoutManager(context, 1)
            listRecycler?.adapter = listAdapter

            hideProgress()
            // Shows the recycler chosen by isGrid right after wiring, before any data arrives.
            updateVisibility()
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
        }
    }

    fun hideProgress() {
        progressBar?.visibility = GONE
    }

    fun updateVisibility() {
        try {
            if (isGrid) {
                gridRecycler?.visibility = VISIBLE
                listRecycler?.visibility = GONE
            } else {
                gridRecycler?.visibility = GONE
                listRecycler?.visibility = VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
        }
    }

    /**
     * Makes the same choice as updateVisibility but without the try block; the header toggle calls
     * this after changing isGrid.
     */
    fun showSelectedView() {


        if (isGrid) {
            gridRecycler?.visibility = VISIBLE
            listRecycler?.visibility = GONE
        } else {
            gridRecycler?.visibility = GONE
            listRecycler?.visibility = VISIBLE
        }
    }

    /**
     * Both ad getters return containers from the inflated layout; a missing id gives a null that
     * fails the non-null return type.
     */
    fun getBottomAdView(): LinearLayout {
        return findViewById(R.id.adViewBottom)
    }

    fun getTopAdView(): LinearLayout {
        return findViewById(R.id.adView)
    }

    /**
     * Reloads without scrolling back to the top, unlike swipe-to-refresh.
     */
    fun updateData() {
        AppLogger.votingLog("Base Library", "Inside Update Data")
        resetScroll = false
        getPostDataSort()
    }


    /**
     * Suspends inside the adapter's submitData; before setupGrid the adapter is null and the data
     * is dropped.
     */
    suspend fun submitGridData(data: PagingData<PostItem>) {
        if (gridAdapter != null) {
            AppLogger.votingLog("Base Library", "Inside Submit Grid")
            gridAdapter!!.submitData(data)
        }
    }

    suspend fun submitListData(data: PagingData<PostItem>) {
        if (listAdapter != null) {
            AppLogger.votingLog("Base Library", "Inside Submit list")
            listAdapter!!.submitData(data)
        }
    }

    fun setListener(amsListener: PostListCallback) {
        listener = amsListener
    }

    /**
     * Only enables or disables the existing SwipeRefreshLayout; the listener installed at init
     * stays attached.
     */
    fun setSwipeRefresh(enabled: Boolean) {
        swipeEnabled = enabled
        swipeRefresh?.isEnabled = enabled
    }

    init {
        init(context)
    }
}

/**
 * Draws a 45dp transparent header row: optional sort and filter icons on the left and a grid/list
 * toggle pushed to the right end.
 */
@Composable
fun composeContent(view: AMSPostListComposeView) {

    val openFilterDialog = remember { mutableStateOf(false) }
    val openSortDialog = remember { mutableStateOf(false) }
    // Seeded from view.isGrid only when first composed. Later changes to view.isGrid from outside
    // reach this state only when setContent runs again.
    val viewType = remember { mutableStateOf(view.isGrid) }
    Box {
        Row(
            modifier = Modifier
                .height(45.dp)
                .background(Color.Transparent)
                .padding(start = 15.dp, top = 14.dp, end = 15.dp, bottom = 14.dp),
        ) {
            // A click sets openSortDialog, and from then on the icon is drawn with a 4dp red dot
            // at its top end.
            if (view.showSortButton) {
                Box(
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .g()
                        .clickable { openSortDialog.value = true },
                ) {
                    if (openSortDialog.value) {
                        Image(
                            painter = painterResource(R.drawable.nc_post_sort),
                            contentDescription = "",
                            modifier = Modifier.size(17.dp),
                        )
                        // Small red dot in the top end corner of the sort icon
                        Box(
                            modifier = Modifier
                                .size(4.dp)
                                .background(Color(255, 77, 95), CircleShape)
                                .align(Alignment.TopEnd),
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.nc_post_sort),
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                        )
                    }
                }
            }
            // A click sets openFilterDialog. Nothing in this composable reads that state.
            if (view.showFilterButton) {
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp)
                        .g()
                        .clickable { openFilterDialog.value = true },
                ) {
                    Image(
                        painter = painterResource(R.drawable.nc_post_filter),
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
            ) {
                // The icon shows the layout the click switches to: the grid icon while in list
                // mode, the list icon while in grid mode.
                Image(
                    painter = painterResource(if (!viewType.value) R.drawable.nc_post_grid else R.drawable.nc_post_list),
                    contentDescription = "",
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp)
                        .g()
                        .clickable {
                            // Flips the local state, copies it to the view and updates recycler
                            // visibility at once. No reload or scroll reset happens.
                            viewType.value = !viewType.value
                            view.isGrid = viewType.value
                            view.showSelectedView()
                        },
                )
            }
        }
    }


}

/*
 * Shows a paged list of apps with a search field, a grid toggle and skip, log-out and create
 * actions, and passes user actions to a MyAppListener set through setListener. The init block
 * inflates the layout and finds the views, then initRecyclerView builds the list adapter. That
 * adapter's load-state changes drive updateLoadState, which switches between the list, the
 * progress bar and the timeout panel. Until setListener is called, clicks and load errors reach no
 * one, since every callback goes through the nullable listener. A search is sent only on the
 * keyboard search action; typing only shows or hides the clear icon.
 */
package com.obvomex.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.R
import myappui.MyAppListener

class AMSMyAppsView(private val context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private lateinit var recyclerMyApps: RecyclerView
    private lateinit var skip: TextView
    private lateinit var logOut: TextView
    private lateinit var create: TextView
    private lateinit var linear_timeout: LinearLayout
    private var amsMyAppListener: MyAppListener? = null
    /**
     * Paging adapter behind the list; it is created in initRecyclerView, so init must call that
     * before adding listeners to it.
     */
    lateinit var mainListAdapter: AllAppsAdapter
    private lateinit var gridView: ImageView
    private lateinit var progressBar: ProgressBar
    private var viewMode: Int = 1
    private lateinit var searchText: EditText
    private lateinit var closeSearch: ImageView
    lateinit var mainGridAdapter: AllAppsGridAdapter

    init {
        fitsSystemWindows = true
        (context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(R.layout.ams_my_apps, this, true)

        recyclerMyApps = findViewById(R.id.recycler_my_apps)
        gridView = findViewById(R.id.img_grid_view)
        searchText = findViewById(R.id.edt_search)
        progressBar = findViewById(R.id.progress_bar)
        skip = findViewById(R.id.txt_skip)
        logOut = findViewById(R.id.txt_logout)
        create = findViewById(R.id.txt_create)
        closeSearch = findViewById(R.id.img_close)
        linear_timeout = findViewById(R.id.ll_timeout)
        // Must run before the next listener is added, because mainListAdapter is lateinit and
        // would throw if read before it is set.
        initRecyclerView()
        amsMyAppListener?.onStart()
        // Second load-state listener: once a refresh finishes with no items, it hides the progress
        // bar. It checks the combined refresh state, while updateLoadState reads the source
        // refresh state.
        mainListAdapter.addLoadStateListener {
            if (it.refresh is LoadState.NotLoading && mainListAdapter.itemCount < 1) {
                progressBar.visibility = View.GONE
            }
        }

        gridView.setOnClickListener { amsMyAppListener?.onGridViewClick() }
        // Returning true consumes the search action; any other action returns false so the default
        // handling still runs.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                amsMyAppListener?.onSearch(searchText.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        skip.setOnClickListener {
            amsMyAppListener?.onSkipClick()
        }
        logOut.setOnClickListener { amsMyAppListener?.onLogOutClick() }
        create.setOnClickListener { amsMyAppListener?.onCreateNewApp() }
        // The clear icon shows only while the field holds text; "" or null hides it.
        searchText.addTextChangedListener {
            closeSearch.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // This view does not empty searchText itself; clearing is left to the listener.
        closeSearch.setOnClickListener { amsMyAppListener?.onCloseSearch() }

    }

    // Switches between list, loader and timeout views from the source refresh state
    private fun updateLoadState(loadStates: CombinedLoadStates) {
        // Example: an Error refresh first notifies the listener, then hides the list and the
        // loader and shows the timeout panel; a later Loading hides that panel again.
        when (loadStates.source.refresh) {
            is LoadState.NotLoading -> {
                linear_timeout.visibility = View.GONE
                recyclerMyApps.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
            is LoadState.Loading -> {
                linear_timeout.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                recyclerMyApps.visibility = View.GONE
            }
            is LoadState.Error -> {
                amsMyAppListener?.onLoadError()
                progressBar.visibility = View.GONE
                linear_timeout.visibility = View.VISIBLE
                recyclerMyApps.visibility = View.GONE
            }
        }
    }

    private fun initRecyclerView() {
        // Forwards the tapped list item to the listener; taps made before setListener are dropped.
        mainListAdapter = AllAppsAdapter(context) {
            amsMyAppListener?.onListViewClick(it)
        }
        mainListAdapter.addLoadStateListener {
            updateLoadState(it)
        }
        recyclerMyApps.layoutManager = LinearLayoutManager(context)
        recyclerMyApps.adapter = mainListAdapter

    }

    /**
     * Replaces any earlier listener, so only one receives callbacks.
     */
    fun setListener(amsMyAppListener: MyAppListener) {
        this.amsMyAppListener = amsMyAppListener
        // init ran before any listener could be set, so the start is reported here.
        amsMyAppListener.onStart()
    }

}

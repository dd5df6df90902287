/*
 * Shows one paged list of posts twice: in a single-column list and in a two-column grid, both fed
 * by the same PostPaggingViewModel flow. onViewCreated first works out which posts are wanted,
 * from the host activity's "extra" bundle, and writes the resulting query URL into preferences
 * under Constants.finalPostUrl. It then wires the adapters and collects the flow once for each
 * adapter. Taps in either view open CustomerBlogDetailsFragment on top, and the refresh actions
 * reload both adapters.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.custompost.AMSPostListAdapter
import com.obvomex.baselibrary.custompost.AMSPostListListener
import com.obvomex.baselibrary.custompost.AMSPostListValue
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.shop.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.PostPaggingViewModel
import com.obvomex.shop.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The post list of CustomerBlogListActivity, a page at a time, in list or grid form: all posts,
 * the posts of a category ("categoryId" in the host's "extra"), the sticky ones ("sticky"), or a
 * custom post type's posts (Constants.rest_base). A post opens its details over the list; the
 * view's sort and pull-to-refresh load the list again.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerBlogPaggereFregment : Hilt_CustomerBlogPaggereFregment(), AMSPostListListener {

    /**
     * Provided by Hilt; onViewCreated gives it the context and the tap callback before attaching
     * it to its RecyclerView.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    /**
     * This is a lazy delegate, first read inside the coroutines launched at the end of
     * onViewCreated, which is after the URL has been stored.
     */
    private val viewModel: PostPaggingViewModel by viewModels()

    /** The REST base of the post type listed, empty for the blog's posts. */
    private var restBase = ""

    companion object {
        fun newInstance(): Fragment {
            return CustomerBlogPaggereFregment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_blog_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An activity with no "extra" gets an empty bundle, which falls through to the plain blogs
        // URL.
        val extra = requireActivity().intent.getBundleExtra("extra") ?: Bundle()
        val prefs = NewSharedPreference.getInstance()
        restBase = extra.getString(Constants.rest_base).orEmpty()
        // The first matching case wins: a post type beats a category, and a category beats sticky.
        // For example, categoryId "12" without rest_base gives the blogs URL followed by
        // "?categories=12", and sticky alone gives "?sticky=true".
        prefs.putString(Constants.finalPostUrl, when {
            restBase.isNotEmpty() -> prefs.getString(Constants.getCustomPostApi) + "/" + restBase + "?"
            extra.getString("categoryId").orEmpty().isNotEmpty() -> prefs.getString(Constants.getBlogsApi) + "?categories=" + extra.getString("categoryId")
            extra.getBoolean("sticky") -> prefs.getString(Constants.getBlogsApi) + "?sticky=true"
            else -> prefs.getString(Constants.getBlogsApi) + "?"
        })
        extra.getString(Constants.TITLE)?.let { view.findViewById<TextView>(R.id.tootlbarHeading).text = it }

        val postList = view.findViewById<AMSPostListView>(R.id.blogPostListView)
        paggingPostAdapter.context = requireContext()
        paggingPostAdapter.onItemClicked = { onItemClickedPageDetail(it) }
        // The grid adapter serves both the AMSPostListView and the two-column RecyclerView, and
        // its load states are passed to AMSPostListView.handleLoadState.
        val gridAdapter = AMSPostListAdapter(requireContext(), true) { onItemClickedPageDetail(it) }
        view.findViewById<RecyclerView>(R.id.postListGridView1).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = paggingPostAdapter
        }
        view.findViewById<RecyclerView>(R.id.postListGridView2).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = gridAdapter
        }
        postList.adapter = gridAdapter
        postList.setListener(this)
        gridAdapter.addLoadStateListener { AMSPostListView.handleLoadState(postList, it) }
        // Each adapter collects the flow in its own coroutine tied to the view lifecycle.
        // collectLatest cancels a still-running submitData when a newer PagingData arrives.
        for (adapter in listOf(paggingPostAdapter, gridAdapter)) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getAllPostType.collectLatest { adapter.submitData(toListValues(it)) }
            }
        }
    }

    /** The rows of a page of posts, as the related posts map them. */
    private fun toListValues(posts: PagingData<BlogListResponseModel>): PagingData<AMSPostListValue> = posts.map { item ->
        val model = AMSPostListValue()
        model.itemImageUrl = item.featured_image_src.toString()
        model.itemTitle = item.title?.rendered
        model.itemDate = item.date
        model.itemId = item.id.toString()
        // A post whose sticky is null counts as not featured, and a null title leaves itemTitle
        // null.
        model.isFeatured = item.sticky == true
        model
    }

    /**
     * Refreshes both adapters. The grid adapter is found through its RecyclerView, so once the
     * view is gone that part does nothing.
     */
    override fun getPostResponse() {
        paggingPostAdapter.refresh()
        (view?.findViewById<RecyclerView>(R.id.postListGridView2)?.adapter as? AMSPostListAdapter)?.refresh()
    }

    /** Opens the post (of the listed post type) over the list, in the host's homeContainer. */
    override fun onItemClickedPageDetail(itemId: AMSPostListValue) {
        // setFragment gets the same manager that the transaction below uses, before the details
        // fragment is created.
        CustomerBlogDetailsFragment.setFragment(parentFragmentManager)
        val fragment = CustomerBlogDetailsFragment()
        // slug is always empty here; rest_base is added only for a custom post type, so the blog's
        // own posts carry none.
        fragment.arguments = bundleOf("_blogId" to itemId.itemId, "slug" to "")
        if (restBase.isNotEmpty()) fragment.requireArguments().putString(Constants.rest_base, restBase)
        parentFragmentManager.beginTransaction().addToBackStack(null)
            .add(R.id.homeContainer, fragment, "webview").commit()
    }

    override fun onFilterClicked() {
    }

    override fun onSortingClicked() {
    }

    /**
     * The view's refresh button reloads both adapters through getPostResponse.
     */
    override fun onRefreshButtonClick() {
        getPostResponse()
    }
}

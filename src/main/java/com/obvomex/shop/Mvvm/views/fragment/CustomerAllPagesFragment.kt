/*
 * Lists the store's pages and opens a tapped one either as a native screen or in a web view.
 * onViewCreated starts with an empty list adapter, asks BlogListViewModel for the pages and fills
 * the adapter when they arrive. It also stores the host activity in the companion's mContext,
 * which the static _click methods use to start screens, so those methods work only while a pages
 * list's view exists.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.Data.Network.ApiInterface
import com.obvomex.shop.Mvvm.Data.Repository.DetailsRepository
import com.obvomex.shop.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.obvomex.shop.Mvvm.di.ViewModalFactory
import com.obvomex.shop.Mvvm.presenter.PageClickInterface
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.obvomex.shop.R

/**
 * The store's pages, one row each (DashBoardAllPagesDataAdapterFromBottomAllPages). A row opens
 * the page natively or as a web page, through this companion's _click methods.
 */
class CustomerAllPagesFragment : Fragment(), PageClickInterface {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_all_pages, container, false)
    }

    /**
     * onViewCreated is the only place that sets mContext, and it sets it to the host activity
     * before any row can be tapped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        view.findViewById<View>(R.id.relateBack).setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // The adapter starts with an empty list; rows arrive later through updateAppList when the
        // view model answers.
        val adapter = DashBoardAllPagesDataAdapterFromBottomAllPages(ArrayList(), requireActivity(), "allpages", this)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerAllPages)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        val viewModel = ViewModelProvider(this, ViewModalFactory(DetailsRepository(ApiInterface.getApiService())))
            .get(BlogListViewModel::class.java)
        // The progress bar hides when pages arrive or when loading reports false, whichever comes
        // first.
        viewModel.pagesDataResponseModel.observe(viewLifecycleOwner) {
            progressBar.visibility = View.GONE
            adapter.updateAppList(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.loading.observe(viewLifecycleOwner) { if (it == false) progressBar.visibility = View.GONE }
        viewModel.fetchPagesList("")
    }

    override fun onDestroyView() {
        // The identity check clears mContext only if it still holds this fragment's activity, so a
        // pages list shown later in another activity keeps its own reference.
        if (mContext === activity) mContext = null
        super.onDestroyView()
    }

    /** A page row was tapped; the page itself is opened by the adapter. */
    override fun adapterClick(value: String, id: String, title: String) {
    }

    companion object {
        /** The activity of the last pages list shown; it starts the page screens. */
        private var mContext: Context? = null

        fun newInstance(): Fragment {
            return CustomerAllPagesFragment()
        }

        /** Opens the page natively in CustomerPageDetailsActivity, with the extras its fragment reads. */
        fun _clickPageEnableNativeview(link: String?, title: String, content: String, date: String?, id: String) {
            // The page's title travels under "slug" and its content under "body", and all five
            // values go inside one bundle stored as the intent's "extra".
            val bundle = Bundle()
            bundle.putString("link", link)
            bundle.putString("slug", title)
            bundle.putString("body", content)
            bundle.putString("date", date)
            bundle.putString("page_id", id)
            val intent = Intent(mContext, CustomerPageDetailsActivity::class.java)
            intent.putExtra("extra", bundle)
            // The !! throws when no pages list view is alive, since onDestroyView nulls mContext.
            mContext!!.startActivity(intent)
        }

        /** Opens the page's link in the in-app web view above the main screen's content. */
        fun _clickPageEnableWebview(link: String, manager: FragmentManager) {
            val bundle = Bundle()
            bundle.putString("link", link)
            val fragobj = CustomerPageDetailsCustomFragment()
            fragobj.arguments = bundle
            // The web view is added, not replaced, on top of whatever homeContainer shows, and it
            // goes on the back stack so Back removes it. The "webview" tag is the same one the
            // post list uses for its detail overlay.
            manager.beginTransaction().addToBackStack(null).add(R.id.homeContainer, fragobj, "webview").commit()
        }
    }
}

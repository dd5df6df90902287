/*
 * Searches posts for a typed word. Pressing the keyboard's search action sends the trimmed,
 * URL-encoded text to BlogListViewModel.fetchBlogList as a "search=" query, and each answer
 * replaces the result list and shows or hides the empty message.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.shop.Mvvm.Data.Network.ApiInterface
import com.obvomex.shop.Mvvm.Data.Repository.DetailsRepository
import com.obvomex.shop.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import com.obvomex.shop.Mvvm.di.ViewModalFactory
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel
import com.obvomex.shop.R

import java.net.URLEncoder

/**
 * Post search: a submitted word lists the posts that match it (the blogs route's search); a row
 * opens the post over the screen.
 */
class CustomerBlogSearchFragment : Fragment(), BlogClickInterface {

    companion object {
        fun newInstance() = CustomerBlogSearchFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_blog_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hands parentFragmentManager to CustomerBlogDetailsFragment before any result row exists
        // to be tapped.
        CustomerBlogDetailsFragment.setFragment(parentFragmentManager)
        val viewModel = ViewModelProvider(this, ViewModalFactory(DetailsRepository(ApiInterface.getApiService())))
            .get(BlogListViewModel::class.java)
        val results = view.findViewById<RecyclerView>(R.id.recyclerBlogSearch)
        val empty = view.findViewById<TextView>(R.id.blogSearchEmpty)
        results.layoutManager = LinearLayoutManager(requireContext())
        // Each answer gets a fresh adapter over a copy of the list, and an empty answer shows
        // blogSearchEmpty instead.
        viewModel.blogListResponseModel.observe(viewLifecycleOwner) {
            results.adapter = RelatedBLogListAdapter(ArrayList(it), requireContext(), "list", this)
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        // Other editor actions and blank text return false, so the keyboard handles them as usual;
        // a search that is sent returns true.
        view.findViewById<EditText>(R.id.edtBlogSearch).setOnEditorActionListener { field, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH || field.text.isBlank()) return@setOnEditorActionListener false
            // Encoding turns "red shoes" into "red+shoes", so spaces and symbols in the word
            // cannot break the query.
            viewModel.fetchBlogList("search=" + URLEncoder.encode(field.text.toString().trim(), "UTF-8"))
            true
        }
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
    }
}

/*
 * The history rows come from the searchArrayList preference and go to CustomerSearchAdapter, with
 * this fragment passed as both the row-tap and the row-remove listener. Every way of starting a
 * search, whether the keyboard's search key, a history row or the one-shot "FromItemList" handoff,
 * ends in openResults. openResults puts the word into a bundle as both TITLE and searchKeyBoard.
 * Removing a row edits historyList, writes it back to the preference and then asks the adapter to
 * redraw.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.adapter.Search.CustomerSearchAdapter
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.obvomex.shop.R

/**
 * The product search screen: a search box over the saved search history. A submitted word, or a
 * tapped history row, opens the product list for that word; a row's clear button drops it from
 * the history. A word typed in a product list's own search box (pref "FromItemList") is searched
 * at once.
 */
class CustomerProductSearchFragment : Fragment(), SearchItemClick, RemoveSearchItemClick {

    private var historyList = ArrayList<String>()
    private var adapter: CustomerSearchAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_customer_product_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historyList = NewSharedPreference.getInstance().searchArrayList
        adapter = CustomerSearchAdapter(historyList, this, this)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerSearchHistory)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        val searchBox = view.findViewById<EditText>(R.id.productSearchEdittext)
        searchBox.setOnEditorActionListener { _, actionId, _ ->
            val word = searchBox.text.toString().trim()
            // Other keyboard actions, and a search on blank input, return false so the keyboard
            // handles them itself; for example "   " trims to "" and nothing opens.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && word.isNotEmpty()) {
                openResults(word)
                true
            } else false
        }
        if (NewSharedPreference.getInstance().getString("FromItemList") == "1") {
            // The flag is cleared before the search runs, so a later re-creation of this view does
            // not repeat the search.
            NewSharedPreference.getInstance().putString("FromItemList", "")
            openResults(NewSharedPreference.getInstance().getString(Constants.text))
        }
    }

    /**
     * Only the row's text is searched; value_ plays no part.
     */
    override fun searchClick(value_: String, text: String) {
        openResults(text)
    }

    override fun remove(value: String) {
        // ArrayList.remove drops only the first equal entry, so a word stored twice keeps its
        // second copy.
        historyList.remove(value)
        NewSharedPreference.getInstance().searchArrayList = historyList
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Opens the product list for word: in the main screen's homeContainer when this screen is
     * there, otherwise in its own ProductListScreen.
     */
    private fun openResults(word: String) {
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME, "")
        bundle.putString(Constants.TITLE, word)
        bundle.putString(Constants.searchKeyBoard, word)
        // Whether the host activity has a homeContainer view decides where the list opens.
        if (requireActivity().findViewById<View>(R.id.homeContainer) != null) {
            // "isBottom" records which host opens the list: "1" here inside homeContainer, "0" for
            // the separate activity.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val fragment = ProductListScreenFragment.newInstance()
            fragment.arguments = bundle
            // add with addToBackStack keeps this screen under the results, so back returns to the
            // search.
            parentFragmentManager.beginTransaction().addToBackStack(null)
                .add(R.id.homeContainer, fragment, "FirstFragment").commit()
        } else {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            startActivity(Intent(requireActivity(), ProductListScreen::class.java).putExtra("extra", bundle))
        }
    }

    companion object {
        fun newInstance() = CustomerProductSearchFragment()
    }
}

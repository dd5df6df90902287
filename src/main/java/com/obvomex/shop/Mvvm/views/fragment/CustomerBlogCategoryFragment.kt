/*
 * Loads the store's blog categories from the URL saved under Constants.getAllBlogCategoryApi and
 * lists them. Tapping a row or its arrow starts CustomerBlogListActivity with the category's id
 * under "categoryId" and its name under Constants.TITLE, both inside an "extra" bundle, which is
 * where CustomerBlogPaggereFregment looks for them.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.custompages.AMSCustomCategoryAdapter
import com.obvomex.baselibrary.custompages.AMSCustomRecyclerListener
import com.obvomex.baselibrary.custompages.AMSPageListValue
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.obvomex.shop.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The store's blog categories (all-blog-categories); a category opens the post list of that
 * category in CustomerBlogListActivity.
 */
class CustomerBlogCategoryFragment : Fragment(), AMSCustomRecyclerListener {

    /**
     * Holds the category request; onDestroyView clears it, so an answer arriving after the view is
     * gone is dropped and never touches the old RecyclerView.
     */
    private val disposable = CompositeDisposable()

    companion object {
        fun newInstance(): Fragment {
            return CustomerBlogCategoryFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_blog_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recyclerBlogCategory)
        list.layoutManager = LinearLayoutManager(requireContext())
        // The list has no adapter until the answer comes, and then gets a new one in which each
        // category becomes an AMSPageListValue with its numeric id turned into text.
        disposable.add(
            AmsServices().getCustomerBlogCatData(NewSharedPreference.getInstance().getString(Constants.getAllBlogCategoryApi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ categories ->
                    val adapter = AMSCustomCategoryAdapter(categories.map { category ->
                        AMSPageListValue().apply { itemId = category.id.toString(); itemTitle = category.name }
                    }, requireContext())
                    adapter.setAMSListener(this)
                    list.adapter = adapter
                }, {
                    // A failed request only shows this toast: the list stays without an adapter,
                    // and nothing retries.
                    Toast.makeText(view.context, "Could not load categories. Please check your connection and try again.", Toast.LENGTH_LONG).show()
                })
        )
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    override fun onItemClick(positionItem: AMSPageListValue) {
        startActivity(Intent(requireContext(), CustomerBlogListActivity::class.java)
            .putExtra("extra", bundleOf("categoryId" to positionItem.itemId, Constants.TITLE to positionItem.itemTitle)))
    }

    /**
     * The arrow does exactly what a row tap does.
     */
    override fun onArrowClick(positionItem: AMSPageListValue) {
        onItemClick(positionItem)
    }
}

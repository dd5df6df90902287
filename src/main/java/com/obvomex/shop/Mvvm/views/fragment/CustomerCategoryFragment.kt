/*
 * Loads the store's categories off the main thread and shows them as a list. Each row's tap calls
 * back into clickProductCategory, which opens ProductListScreenFragment for that category. The
 * pending request is kept in one field so the view's teardown can cancel it.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.obvomex.shop.Mvvm.presenter.ClickIndividualProductCategory
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.obvomex.shop.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The category tab: the store's product categories (products/all-categories). A tap opens the
 * product list of that category over the tab in homeContainer.
 */
class CustomerCategoryFragment : Fragment(), ClickIndividualProductCategory {

    /**
     * Set in onViewCreated and disposed in onDestroyView, so a late reply cannot touch a view that
     * is gone.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_customer_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerCategory)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // The endpoint comes from shared preferences under Constants.customerGetAllCategoryApi.
        // Work runs on the io scheduler and the reply is observed on the main thread, because the
        // adapter must be set on the UI thread.
        request = AmsServices().getCustomerMenuCatData(NewSharedPreference.getInstance().getString(Constants.customerGetAllCategoryApi))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ recycler.adapter = CategoryAdapter(it, this) }, {
                // On failure the list stays without an adapter, so it is empty and only the toast
                // explains why.
                it.printStackTrace()
                Toast.makeText(view.context, "Could not load categories. Please check your connection and try again.", Toast.LENGTH_LONG).show()
            })
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    /**
     * Called by the adapter with the HTML-decoded name, so the list screen's title matches the row
     * text.
     */
    override fun clickProductCategory(title: String, categoryId: Int) {
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME, "")
        bundle.putString(Constants.TITLE, title)
        bundle.putInt(Constants.CATEGORY_ID, categoryId)
        NewSharedPreference.getInstance().putString("isBottom", "1")
        val fragment = ProductListScreenFragment.newInstance()
        fragment.arguments = bundle
        // add rather than replace keeps the category tab under the new list, and the back stack
        // entry lets Back remove the list and show the tab again.
        parentFragmentManager.beginTransaction().addToBackStack(null)
            .add(R.id.homeContainer, fragment, "mycategory").commit()
    }

    /** One row per category: its name and product count. */
    private class CategoryAdapter(
        private val list: List<CustomerCategoryResponseModel>,
        private val click: ClickIndividualProductCategory
    ) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.text_category_name)
            val count: TextView = view.findViewById(R.id.text_category_count)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.infulate_category_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val category = list[position]
            // Names may carry HTML entities; for example "A &amp; B" is shown and passed on as "A
            // & B".
            val name = Html.fromHtml(category.name.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
            holder.name.text = name
            // A missing count leaves the count text empty instead of showing a number.
            holder.count.text = category.count?.toString() ?: ""
            // A missing id is sent as 0.
            holder.itemView.setOnClickListener { click.clickProductCategory(name, category.id ?: 0) }
        }

        override fun getItemCount() = list.size
    }
}

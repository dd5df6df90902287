package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

// Sets up the product list: picks the query URL from the search keyword,
// the section name or the category, shows or hides the bottom and filter views,
// and starts collecting the products from the view model.
@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {
    private var sectionName = ""
    var title = ""
    var categoryId = ""

    private var orderBy: String = ""
    private var order_: String = ""
    private var stock_status = ""
    private var _recyclerProducts: RecyclerView? = null
    private var _searchKeyWord: String? = null

    fun getViewAllProducts() {
        // Any keyword other than the empty string takes this branch ahead of sectionName, so
        // sorting fields and stock_status are ignored and results come back ordered by popularity.
        if (_searchKeyWord != "") {
            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
            // Every branch writes Constants.finalUrl before launching its collector, so the stored
            // URL is already in place when collection starts.
            NewSharedPreference.getInstance().putString(Constants.finalUrl,
                "${NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)}?&search=${_searchKeyWord}&orderby=popularity")
            Log.e("_finalUrl",
                NewSharedPreference.getInstance().getString(Constants.finalUrl))
            // launchWhenStarted pauses collection below STARTED, and collectLatest drops an
            // unfinished submitData when newer paging data arrives. Each call to this method
            // launches one more collector.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllDogs.collectLatest {
                    productsAdapter.submitData(it)
                }
            }
        } else {
            when (sectionName) {
                "" -> {
                    // A null anywhere in the settings chain is swallowed here, so the views keep
                    // their current visibility while the URL is still built and loading still
                    // runs.
                    try {
                        // Only the value 1 shows the sort and filter bar; any other value hides
                        // it. The two bottom views are hidden either way.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }
                    // An empty categoryId falls back to the stored Constants.itemId; a set one is
                    // kept.
                    if(categoryId == "")
                    {
                        categoryId = NewSharedPreference.getInstance().getString(Constants.itemId)
                    }
                    // stock_status is appended with no separator, so it must carry its own leading
                    // "&". With categoryId "12", title "Shoes" and the other three fields empty
                    // this gives "<api>?category=12&category_title=Shoes&order=&orderby=".
                    NewSharedPreference.getInstance()
                        .putString(Constants.finalUrl, "${NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)}?category=${categoryId}" +
                                "&category_title=${title}&order=${order_}&orderby=${orderBy}$stock_status")

                    Log.e("FinalProductUrl",
                        NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllDogs.collectLatest {
                            productsAdapter.submitData(it)
                        }
                    }
                }
                "new_products" -> {
                    // These assignments overwrite the fields, so any later call still sees date
                    // and desc.
                    orderBy = "date"
                    order_ = "desc"
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                    NewSharedPreference.getInstance().putString(Constants.finalUrl,
                        "${
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomerProductsApi)
                        }?order=${order_}&orderby=${orderBy}${stock_status}")
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllDogs.collectLatest {
                            productsAdapter.submitData(it)
                        }
                    }
                }
                "sale_products" -> {
                    Log.e("Status1", "Done")
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                    // Only this branch also hides the product list itself.
                    _recyclerProducts!!.visibility = View.GONE
                    // This URL carries orderBy but not order_.
                    NewSharedPreference.getInstance().putString(Constants.finalUrl,
                        "${
                            NewSharedPreference.getInstance()
                                .getString(Constants.getCustomerProductsApi)
                        }?on_sale=1&orderby=${orderBy}${stock_status}")
                    lifecycleScope.launchWhenStarted {
                        mainViewModel.getAllDogs.collectLatest {
                            productsAdapter.submitData(it)
                        }
                    }
                }
                "featured_products" -> {
                    // Unlike the empty-section branch, this try also covers the URL and the
                    // collector, so a null in the settings chain means no products are loaded.
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == 1) {
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                        }
                        NewSharedPreference.getInstance().putString(Constants.finalUrl,
                            "${
                                NewSharedPreference.getInstance()
                                    .getString(Constants.getCustomerSearchProductApi)
                            }?featured=1&order=${order_}&orderby=${orderBy}")
                        Log.e("_finalUrl",
                            NewSharedPreference.getInstance().getString(Constants.finalUrl))
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllDogs.collectLatest {
                                productsAdapter.submitData(it)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}

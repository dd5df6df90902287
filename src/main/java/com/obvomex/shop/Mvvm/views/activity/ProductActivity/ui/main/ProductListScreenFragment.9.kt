package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.NoInternetActivityNew
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.viewmodel.ProductPaggingViewModel
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    companion object {
        fun newInstance() = ProductListScreenFragment()
    }

    private var _recyclerProducts: RecyclerView? = null
    private var _productProgress: ProgressBar? = null
    private var PAGE = 1
    private var sectionName: String = ""
    private var title: String = ""
    private var categoryId: String? = ""
    private var settingviewModel: SettingViewModel? = null
    private var filterValue: String? = ""
    private var sortType: String? = ""
    private var orderBy = ""

    private var order_ = ""
    private var stock_status = ""

    private var lan: String? = null
    private var first_: String? = null
    private var second_: String? = null
    override fun onResume() {
        super.onResume()
        onDestroyView()
        Log.e("isResume", "1")

        try {
            // The setup runs only when a sort or filter is pending. Any exception from it is
            // swallowed, so a failed setup leaves the screen as it was.
            if (NewSharedPreference.getInstance().getString("shortingValue") != "") {
                val mainViewModel: ProductPaggingViewModel by viewModels()
                _setupFilterAndShorting()
            } else if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != "") {
                _setupFilterAndShorting()
            }
        } catch (e: java.lang.Exception) {
        }

        getDataFromCartTable()

        // The stored language code has the form "first-second"
        try {
            this.lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code without "-" makes list[1] throw. The catch then keeps the whole code in
            // first_, and second_ keeps its previous value.
            val list = lan!!.split("-")
            this.first_ = list[0]
            this.second_ = list[1]
        } catch (e: java.lang.Exception) {
            this.first_ = this.lan
        }
        // This needs a stored language code. If the read above gave null, this throws outside the
        // try.
        applyLanguage(requireActivity(), lan!!)

    }

    /**
     * Turns the pending filter and sort into an order and orderby pair, stores the request URL
     * under Constants.finalUrl, and starts paging into mAdapter. The list is hidden until the load
     * state shows items.
     */
    private fun _setupFilterAndShorting() {
        // This is written before the connectivity check, so it is set even when no request
        // follows.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "2")
        _recyclerProducts!!.visibility = View.GONE
        settingviewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        filterValue = NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
        sortType = NewSharedPreference.getInstance().getString("shortingValue")
        // The sort is consumed as soon as it is read, so if the device is offline below, the
        // pending sort is dropped and not retried on the next resume.
        NewSharedPreference.getInstance().putString("shortingValue", "")

        // When offline, no URL is stored and no paging starts, so the list stays hidden.
        if (!Helper.isConnected(requireActivity())) {
            startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
        } else {
            // Handle filterValue
            if (!filterValue.isNullOrBlank()) {
                if (filterValue.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (filterValue.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    order_ = "asc"
                    orderBy = "price"
                }

            }

            // Handle sortType
            if (!sortType.isNullOrBlank()) {
                if (sortType.equals("price")) {
                    order_ = "asc"
                    orderBy = "price"
                } else if (sortType.equals("price-desc")) {
                    order_ = "desc"
                    orderBy = "price"
                } else {
                    // Any other sort value is sent as the orderby field with descending order. For
                    // example, "date" gives order=desc&orderby=date.
                    order_ = "desc"
                    orderBy = sortType!!
                }
            }

            // API Request building based on section name
            if (sectionName != "") {
                // Only "featured_products" builds a request. Any other non-empty section leaves
                // the list hidden from the start of this method.
                if (sectionName == "featured_products") {
                    // Paging restarts from the first page whenever the filter or sort changes.
                    PAGE = 1
                    var _finalUrl = ""
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != null && NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED) != ""
                    ) {
                        _finalUrl =
                            "&" + NewSharedPreference.getInstance()
                                .getString(Constants.FILTERSELECTED)
                    }

                    // Show progress bar when loading new data
                    _productProgress!!.visibility = View.VISIBLE

                    // Build the final API URL for featured products
                    NewSharedPreference.getInstance().putString(
                        Constants.finalUrl,
                        NewSharedPreference.getInstance()
                            .getString(Constants.getCustomerSearchProductApi) + "?featured=1&order=" + order_ + "&orderby=" + orderBy + _finalUrl + stock_status
                    )
                    Log.e(
                        "_finalUrlfeatures",
                        NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                    )

                    // Call ViewModel based on the stored isSecond value
                    if (NewSharedPreference.getInstance().getString("isSecond") == "1") {
                        // Collection is suspended while the fragment is below STARTED.
                        // collectLatest cancels the previous submitData when a new PagingData
                        // arrives.
                        lifecycleScope.launchWhenStarted {
                            getMainViewModel1().getAllDogs1.collectLatest { pagingData ->

                                mAdapter.submitData(this@ProductListScreenFragment, pagingData)

                                // Handle progress bar visibility based on loading state
                                mAdapter.addLoadStateListener { loadState ->
                                    val isListEmpty = mAdapter.itemCount == 0
                                    emptyList()
                                    // The list is hidden both on a refresh error and when the
                                    // adapter holds no items.
                                    _recyclerProducts!!.visibility =
                                        if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE

                                    // Show progress bar for first load or list refresh
                                    _productProgress!!.visibility =
                                        if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                                    // Show progress bar at the end for additional loading
                                    moreItemProgress!!.visibility =
                                        if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "2") {
                        lifecycleScope.launchWhenStarted {
                            getMainViewModel2().getAllDogs2.collectLatest { pagingData ->

                                mAdapter.submitData(this@ProductListScreenFragment, pagingData)

                                // Handle progress bar visibility based on loading state
                                mAdapter.addLoadStateListener { loadState ->
                                    val isListEmpty = mAdapter.itemCount == 0
                                    emptyList()
                                    _recyclerProducts!!.visibility =
                                        if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE

                                    // Show progress bar for first load or list refresh
                                    _productProgress!!.visibility =
                                        if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                                    // Show progress bar at the end for additional loading
                                    moreItemProgress!!.visibility =
                                        if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().getString("isSecond") == "3") {
                        lifecycleScope.launchWhenStarted {
                            getMainViewModel3().getAllDogs2.collectLatest { pagingData ->

                                mAdapter.submitData(this@ProductListScreenFragment, pagingData)

                                // Handle progress bar visibility based on loading state
                                mAdapter.addLoadStateListener { loadState ->
                                    val isListEmpty = mAdapter.itemCount == 0
                                    emptyList()
                                    _recyclerProducts!!.visibility =
                                        if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE

                                    // Show progress bar for first load or list refresh
                                    _productProgress!!.visibility =
                                        if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                                    // Show progress bar at the end for additional loading
                                    moreItemProgress!!.visibility =
                                        if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                }
            } else {
                // Default case, build URL without sectionName
                PAGE = 1
                var _finalUrl = ""
                // Unlike the featured branch, this checks only for null, so an empty filter still
                // appends a lone "&" to the URL.
                if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != null) {
                    _finalUrl =
                        "&" + NewSharedPreference.getInstance()
                            .getString(Constants.FILTERSELECTED)
                }

                // Show loading progress
                _productProgress!!.visibility = View.VISIBLE

                // Build the final API URL without sectionName
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerSearchProductApi) + "?category=" + categoryId + "&category_title=" + title + "&order=" + order_ + "&orderby=" + orderBy + _finalUrl + stock_status
                )
                Log.e(
                    "_finalUrl",
                    NewSharedPreference.getInstance().getString(Constants.finalUrl).toString()
                )

                // Default ViewModel call when sectionName is empty
                lifecycleScope.launchWhenStarted {
                    getMainViewModel().getAllDogs2.collectLatest { pagingData ->

                        mAdapter.submitData(this@ProductListScreenFragment, pagingData)

                        // Handle progress bar visibility based on loading state
                        mAdapter.addLoadStateListener { loadState ->
                            val isListEmpty = mAdapter.itemCount == 0
                            emptyList()
                            _recyclerProducts!!.visibility =
                                if (loadState.refresh is LoadState.Error || isListEmpty) View.GONE else View.VISIBLE
                            // Show progress bar for first load or list refresh
                            _productProgress!!.visibility =
                                if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                            // Show progress bar at the end for additional loading
                            moreItemProgress!!.visibility =
                                if (loadState.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                        }
                    }
                }
                // Only this branch clears the filter. The featured branch leaves it set, so the
                // check in onResume runs the setup again on every later resume. The filter is
                // already in the stored URL, so clearing it here does not change this request.
                NewSharedPreference.getInstance()
                    .putString(Constants.FILTERSELECTED, "")
            }
        }
    }

    private fun applyLanguage(activity: Activity, lan: String) {
        Utils.applyLanguage(requireContext(), lan)

    }
}

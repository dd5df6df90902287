package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    private var _imageGridBy: ImageView? = null
    private var _imageListBy: ImageView? = null
    private var _productProgress: ProgressBar? = null
    private var _recyclerProducts: RecyclerView? = null
    var patterType: String = "list"

    // Click handler for the list-layout button
    private fun listPatternClick(view: View) {
        // The branch below reads the stored preference back, so the tints and column count follow
        // whatever value the preference returns.
        NewSharedPreference.getInstance().putString(Constants.patterType, "list")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            // A GridLayoutManager with span 1 shows one product per row (list), and span 2 shows
            // two per row (grid).
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }

        // Rebinds every loaded row after the layout manager swap.
        pagginProductAdapter.notifyDataSetChanged()
    }

    // Click handler for the grid-layout button
    private fun gridPatternClick(view: View) {
        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        }

        pagginProductAdapter.notifyDataSetChanged()
    }

    private fun initRecyclerview() {
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL, false)
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE
        _recyclerProducts!!.setHasFixedSize(true)
        // The column count here comes from patterType, which defaults to "list" and so gives one
        // column.
        if(patterType =="list"){
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(),1)
        }else{
            _recyclerProducts!!.layoutManager = GridLayoutManager(requireActivity(),2)
        }
        // Both the header and footer load-state rows call retry on the paging adapter when tapped.
        _recyclerProducts!!.adapter = pagginProductAdapter .withLoadStateHeaderAndFooter(
            LoaderStateAdapter { pagginProductAdapter.retry() },
            LoaderStateAdapter { pagginProductAdapter.retry() }
        )
        // The progress bar is shown before any product load starts.
        _productProgress!!.visibility = View.VISIBLE
        // Any exception from the preference reads or the filter setup falls back to loading all
        // products.
        try {
        // A stored sorting value is checked first. A selected filter leads to the same setup, and
        // the full product list loads only when neither is set.
        if (!NewSharedPreference.getInstance().getString("shortingValue").equals("")) {
            _setupFilterAndShorting()
        }else if(!NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED).equals("")) {
            _setupFilterAndShorting()
        }else {
            getViewAllProducts()
        }
    } catch (e: Exception) {
        getViewAllProducts()
    }
    }

    companion object

}

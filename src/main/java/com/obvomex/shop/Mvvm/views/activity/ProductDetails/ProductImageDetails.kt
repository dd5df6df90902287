/*
 * Full-screen image gallery for the string list passed in the "imageArray" extra. A ViewPager2,
 * kept in step with a dots indicator and a tab layout, shows the images above a horizontal
 * thumbnail strip. Pager and strip stay synced both ways. A page change scrolls the strip and
 * passes the index to its adapter, and a thumbnail tap comes back through _clickProduct to move
 * the pager. The "isSkip" preference reads "1" while the screen is open and is reset to "0" on
 * both exit paths.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.obvomex.shop.Mvvm.adapter.ProductVariation.DotIndicatorPager3Adapter
import com.obvomex.shop.Mvvm.adapter.ProductVariation.DotIndicatorPagerImagesDetailsAdapter
import com.obvomex.shop.Mvvm.adapter.ProductVariation.ProductDetailsAdapter
import com.obvomex.shop.Mvvm.presenter.ClickProductDetailsPage
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class ProductImageDetails : AppCompatActivity(), ClickProductDetailsPage {
    var view_pagerIMageDetails: ViewPager2? = null
    var dots_indicatordetails: SpringDotsIndicator? = null
    var _relativebottom: RecyclerView? = null
    var _relateSkipImageDetails: RelativeLayout? = null
    private var myStrings: java.util.ArrayList<String>? = null
    var clickProductDetailsPage: ClickProductDetailsPage? = null
    var productDetailsAdapter: ProductDetailsAdapter? = null
    var tab_layout: TabLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_image_details)
        NewSharedPreference.getInstance()?.putString("isSkip","1")
        // The activity itself is the thumbnail adapter's click listener, so thumbnail taps arrive
        // in _clickProduct.
        clickProductDetailsPage = this

        view_pagerIMageDetails = findViewById<ViewPager2>(R.id.view_pagerIMageDetails)
        dots_indicatordetails = findViewById<SpringDotsIndicator>(R.id.dots_indicatordetails)
        tab_layout = findViewById<View>(R.id.tab_layout) as TabLayout?
        myStrings = intent.getStringArrayListExtra("imageArray")
        _relativebottom = findViewById(R.id._relativebottom)
        _relativebottom!!.setVisibility(View.VISIBLE)

        productDetailsAdapter = ProductDetailsAdapter(myStrings, this, "0", clickProductDetailsPage!!);
        if (_relativebottom != null) {
            _relativebottom!!.layoutManager = (LinearLayoutManager(this))
            // This horizontal, non-reversed manager replaces the vertical one set on the line
            // above.
            _relativebottom!!.layoutManager = (LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            ))
            _relativebottom!!.isNestedScrollingEnabled = (true)
            _relativebottom!!.adapter = productDetailsAdapter
        }
        view_pagerIMageDetails!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                Log.e("positions", position.toString())
                _relativebottom!!.smoothScrollToPosition(position)
                // updateAppList receives the new page index, and notifyDataSetChanged then rebinds
                // every thumbnail against that position.
                productDetailsAdapter!!.updateAppList(position)
                productDetailsAdapter!!.notifyDataSetChanged()

            }
        })
        val adapter =
            DotIndicatorPager3Adapter(myStrings, this, "1000")
        view_pagerIMageDetails!!.currentItem = 4
        view_pagerIMageDetails!!.adapter = adapter

        Log.e("imageArray", myStrings.toString())
        try {
            val adapterimage =
                DotIndicatorPagerImagesDetailsAdapter(myStrings, this)
            // The indicator binds after the pager adapter is attached, so it can take the page
            // count from it.
            dots_indicatordetails!!.setViewPager2(view_pagerIMageDetails!!)


            try {
                // The empty strategy leaves each tab without text or icon, so the mediator only
                // keeps the selected tab and the pager page in step.
                TabLayoutMediator(
                    tab_layout!!, view_pagerIMageDetails!!,
                    TabLayoutMediator.TabConfigurationStrategy { tab, position -> }).attach()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("exception", Unit.toString())
        }


        _relateSkipImageDetails = findViewById(R.id._relateSkipImageDetails)

        val closeBackground = resources.getDrawable(R.drawable.roundedclose)
        // mutate gives this drawable its own state, so the grey SRC_IN tint does not spread to
        // other users of the roundedclose resource.
        closeBackground.mutate().setColorFilter(
            Color.parseColor(Helper.colorcodeverify("#F2F2F2")),
            PorterDuff.Mode.SRC_IN
        )
        _relateSkipImageDetails!!.background = (closeBackground)

        _relateSkipImageDetails!!.setOnClickListener {
            NewSharedPreference.getInstance()?.putString("isSkip","0")
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the flag the same way the skip button does, so leaving by back also ends with
        // "isSkip" at "0".
        NewSharedPreference.getInstance()?.putString("isSkip","0")
        finish()
    }

    /**
     * value is a thumbnail index. The smooth page change fires onPageSelected, which scrolls the
     * strip and updates the adapter, closing the sync loop. Any exception, such as a null pager,
     * is swallowed, so the tap then does nothing.
     */
    override fun _clickProduct(value: Int) {
        try {
            view_pagerIMageDetails!!.setCurrentItem(value, true)
        } catch (e: Exception) {
        }
    }
}

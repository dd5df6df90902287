/*
 * Shows CustomerProductSearchFragment inside R.id.container and tints the status bar from the
 * selected store's theme. onCreate first commits the fragment onto the back stack, then reads the
 * theme from NewSharedPreference and applies header_primary_color, passed through
 * Helper.colorcodeverify, to the window. onBackPressed relies on that first back-stack entry to
 * decide when to close the activity.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductSearch

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerProductSearchFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerProductSearchActivity : AppCompatActivity() {

    var mFragment: Fragment? = null
    /**
     * Filled from the stored theme in onCreate, and stays null when that lookup fails.
     */
    private var baseStyle: BaseStyle? = null

    private fun getFragment(): Fragment? {
        return CustomerProductSearchFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_search)
        mFragment = getFragment()
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so committing again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, CustomerProductSearchFragment.newInstance(), "ProductSearch").addToBackStack("ProductSearch").commit()
        // A missing store or theme, or a colour Color.parseColor cannot parse, keeps the default
        // status bar colour.
        try {
            val dataStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            baseStyle = dataStore.theme!!.base_style
            val window: Window = this.getWindow()
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // setStatusBarColor only shows when system bar backgrounds are drawn and translucent
            // status is off, so both flags are set first.
            window.clearFlags(FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // A count of 1 means only the initial search entry remains; popping it would leave an
        // empty container, so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

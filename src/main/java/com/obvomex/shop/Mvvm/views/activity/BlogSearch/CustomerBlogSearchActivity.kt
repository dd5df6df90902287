/*
 * Hosts the blog search screen. On first creation it places a CustomerBlogSearchFragment in the
 * container and records it on the back stack, then colours the status bar from the selected
 * store's theme. onBackPressed relies on that single back stack entry to decide when to close the
 * activity.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point, so dependencies can be injected into this activity.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogSearchActivity : Hilt_CustomerBlogSearchActivity() {

    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    private fun getFragment(): Fragment {
        return CustomerBlogSearchFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_search)
        mFragment = getFragment()
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().
        replace(R.id.container, CustomerBlogSearchFragment.newInstance(), "BlogSearch").
        addToBackStack("BlogSearch").commit()
        // The style is read with safe calls; the default status bar colour stays if no store or
        // theme is selected or the colour cannot be parsed.
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
            val window = this.window
            // The status bar colour only shows when the window draws system bar backgrounds and
            // the status bar is not translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            try {
                window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            } catch (e: Exception) {
            }

    }

    override fun onBackPressed() {

        // A count of 1 means only the initial search fragment remains. Popping it would leave the
        // container blank, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }

    }
}

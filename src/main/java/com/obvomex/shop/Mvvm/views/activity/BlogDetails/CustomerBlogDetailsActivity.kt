/*
 * Hosts CustomerBlogDetailsFragment in R.id.container under the tag BlogDetailsFragment and colors
 * the status bar from the selected store's theme. onCreate commits the fragment only on first
 * creation and otherwise finds it again by tag, then calls setUiColor. The first fragment is
 * itself a back-stack entry, so onBackPressed closes the activity rather than popping to an empty
 * container.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerBlogDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerBlogDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        // After recreation the FragmentManager restores the committed fragment on its own, so
        // committing again would add a second copy.
        if (savedInstanceState == null) {
            addFragment()
        } else {
            mFragment = supportFragmentManager.findFragmentByTag("BlogDetailsFragment")
        }
        setUiColor()
    }

    private var baseStyle: BaseStyle? = null

    private fun addFragment() {
        mFragment = getFragment()
        // replace plus addToBackStack leaves exactly one back-stack entry while this fragment is
        // shown, which is the count onBackPressed tests for.
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerBlogDetailsFragment.newInstance(), "BlogDetailsFragment").addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        try {
            // A missing store or theme throws here, and the empty catch keeps the default status
            // bar color; a color that parseColor rejects ends the same way.
            val selectedNewStore: DataStore = NewSharedPreference.Companion.getInstance().selectedNewStore!!
            val theme: Theme = selectedNewStore.theme!!
            baseStyle = theme.base_style
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {

        }
    }

    override fun onBackPressed() {
        // Example: a count of 1 means only the first fragment is stacked, so finish(); a count of
        // 2 lets super pop back to the first.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

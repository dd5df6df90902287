/*
 * Shows CustomerPageDetailsCustomFragment in R.id.container under the tag
 * CustomBlogDetailsFragment and sets the status bar color from the selected store's theme. The
 * fragment is committed only when there is no saved state. After recreation nothing looks it up
 * again, so mFragment stays null then. Pressing back with only the last stacked entry left
 * finishes the activity.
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
import com.obvomex.shop.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

/**
 * Same structure as CustomerBlogDetailsActivity, but it hosts CustomerPageDetailsCustomFragment (the
 * web view of a link) in its own layout.
 */
class CustomerCustomBlogDetailsActivity : AppCompatActivity() {
    /**
     * Set only in addFragment, from getFragment(); nothing assigns it on recreation.
     */
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerPageDetailsCustomFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_blog_details)
        // Skipped on recreation because the restored FragmentManager already holds the fragment.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private var baseStyle: BaseStyle? = null

    private fun addFragment() {
        mFragment = getFragment()
        // The back-stack entry added here is the one onBackPressed counts; with it alone on the
        // stack, back finishes instead of showing an empty container.
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerPageDetailsCustomFragment.newInstance(), "CustomBlogDetailsFragment").addToBackStack("CustomBlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        try {
            // Any exception here, from no stored store, no theme, or a color that parseColor
            // rejects, is swallowed and the status bar keeps its default color.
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
        // Example: with a count of 1, finish() closes the activity; with 2, super pops the top
        // entry and the first fragment shows again.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

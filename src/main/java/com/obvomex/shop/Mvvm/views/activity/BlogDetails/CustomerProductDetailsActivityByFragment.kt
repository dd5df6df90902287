/*
 * Commits BottomProductDetailsFragment into the blog details container under the tag
 * BlogDetailsFragment, then tints the status bar from the stored theme. addFragment runs on every
 * onCreate, including after recreation, and relies on a tag lookup to avoid committing twice.
 * Pressing back with one stack entry left finishes the activity; otherwise the top entry is
 * popped.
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
import com.obvomex.shop.Mvvm.views.fragment.BottomProductDetailsFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

/**
 * Reuses the blog details layout, but commits the product details screen (BottomProductDetailsFragment) into its container.
 */
class CustomerProductDetailsActivityByFragment : AppCompatActivity() {

    /**
     * Assigned from getFragment() on every onCreate; it is a CustomerBlogDetailsFragment created
     * apart from the fragment committed to the container.
     */
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerBlogDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        addFragment()
        setUiColor()
    }

    private var baseStyle: BaseStyle? = null

    private fun addFragment() {

        mFragment = getFragment()
        // After recreation the restored fragment still carries the tag BlogDetailsFragment, so the
        // lookup finds it and no second transaction runs; on first creation the lookup returns
        // null and the commit happens.
        if (supportFragmentManager.findFragmentByTag("BlogDetailsFragment") == null) supportFragmentManager.beginTransaction().replace(R.id.container, BottomProductDetailsFragment.newInstance(), "BlogDetailsFragment").addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // A missing store or theme, or an unparsable color, keeps the default status bar color.
        try {
            val selectedNewStore: DataStore = NewSharedPreference.Companion.getInstance().selectedNewStore!!
            val theme: Theme = selectedNewStore.theme!!
            baseStyle = theme.base_style
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
            // Only the stack trace is logged; flags added before a failing parseColor stay on the
            // window while the status bar color stays unchanged.
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The single entry is the one addFragment pushed, so popping it would leave the container
        // empty.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

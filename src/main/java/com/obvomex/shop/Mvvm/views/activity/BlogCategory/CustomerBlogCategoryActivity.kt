/*
 * Shows the blog category screen by tinting the status bar from the stored store theme and, on a
 * fresh start, placing a CustomerBlogCategoryFragment in the container on the back stack. Back
 * presses finish the activity when only that entry remains.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogCategory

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
import com.obvomex.shop.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerBlogCategoryActivity : AppCompatActivity() {

    var baseStyle: BaseStyle? = null

    var mFragment : Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerBlogCategoryFragment.newInstance()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_category)
        _setUiColor()

        mFragment = getFragment()

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores it and adding it again would create a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container, CustomerBlogCategoryFragment.newInstance(),
                "BlogCategory"
            )
            .addToBackStack("BlogCategory")
            .commit()
    }
    private fun _setUiColor() {
        // A missing store or theme, or an unparseable colour, throws here and is ignored, so the
        // default status bar colour stays.
        try {
            var store: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            val theme: Theme = store.theme!!
            baseStyle = theme.base_style
            val window: Window = this.getWindow()
            // Both flag changes are needed for statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(this.baseStyle?.header_primary_color))

        } catch (e: Exception) {

        }
    }
    override fun onBackPressed() {
        // The first fragment is itself on the back stack, so popping it would leave an empty
        // container; the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

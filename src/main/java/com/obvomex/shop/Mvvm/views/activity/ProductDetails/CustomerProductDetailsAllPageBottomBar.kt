/*
 * Hosts one fragment in R.id.container and tints the status bar with the selected store theme's
 * header colour. onCreate adds the fragment only on first creation and then applies the colour.
 * The fragment transaction puts a BottomProductDetailsFragment on the back stack as its single
 * entry. onBackPressed relies on that entry count to decide when to close the whole activity.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.obvomex.shop.Mvvm.views.fragment.BottomProductDetailsFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerProductDetailsAllPageBottomBar : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment? {
        return CustomerBlogDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_customer_blog_details)

        // On recreation the fragment manager restores the fragment it already committed, so adding
        // it again would stack a second copy on the back stack.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()

            ?.replace(
                R.id.container,
                BottomProductDetailsFragment.newInstance(),
                "BlogDetailsFragment"
            )
            ?.addToBackStack("BlogDetailsFragment")?.commit()
    }

    private fun setUiColor() {
        // A missing store or theme, or an unparsable colour, keeps the default status bar colour.
        try {
            val dataStore = NewSharedPreference.getInstance().selectedNewStore!!
            val theme = dataStore.theme
            baseStyle = theme!!.base_style
            // Drawing system bar backgrounds and clearing the translucent status flag are both
            // needed before statusBarColor takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onBackPressed() {
        // The single entry is the fragment pushed in addFragment, and popping it would leave the
        // container empty, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Hosts a page-details view backed by CustomerBlogDetailsFragment. On first creation only,
 * addFragment places it in containerPageDetails as the back-stack entry PageDetailsFragment.
 * setUiColor then tints the status bar from the selected store's theme. Errors thrown inside
 * setUiColor reach onCreate, which catches and prints them. Back presses finish the activity while
 * just the one entry is on the stack, rather than popping to an empty container.
 */
package com.obvomex.shop.Mvvm.views.activity.PageDetails

import android.graphics.Color
import android.os.Bundle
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

class CustomerPageDetailsActivity : AppCompatActivity() {

    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerBlogDetailsFragment.newInstance()
    }

    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_page_details)
        // The fragment manager restores the fragment after recreation, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) addFragment()

        // This runs after the fragment commit and, like the custom-page screen, is wrapped in a try. An
        // exception here leaves the default status-bar colour.
        try {
            setUiColor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * replace swaps out whatever containerPageDetails holds. The named back-stack entry is the one
     * that onBackPressed counts.
     */
    private fun addFragment() {

        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerPageDetails, CustomerBlogDetailsFragment.newInstance(), "PageDetailsFragment")
            .addToBackStack("PageDetailsFragment").commit()
    }


    /**
     * The `!!` on store and theme, and Color.parseColor on the header colour, all throw
     * if their input is missing or unparsable.
     */
    private fun setUiColor(){

        var store: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
        var themeobj: Theme =  store.theme!!
        this.baseStyle = themeobj.base_style
        val window = window
        // statusBarColor is honoured only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name. The
        // header colour passes through Helper.colorcodeverify before reaching it.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

    }

    override fun onBackPressed() {
        // The initial transaction adds exactly one entry, so a count of 1 means the page is the
        // only thing shown.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

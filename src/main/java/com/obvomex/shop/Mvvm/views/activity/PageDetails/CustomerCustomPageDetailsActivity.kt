/*
 * Hosts a custom page. On first creation addFragment puts CustomerPageDetailsCustomFragment into
 * R.id.container under the back-stack name PageDetailsCustomFragment. On every creation setUiColor
 * tints the status bar with the theme's header primary colour. Back presses finish the activity
 * once that single entry is all that remains.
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
import com.obvomex.shop.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerCustomPageDetailsActivity : AppCompatActivity() {

    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerPageDetailsCustomFragment.newInstance()
    }

    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_page_details)
        // Skipped on recreation, because the fragment manager restores the fragment and its
        // back-stack entry.
        if (savedInstanceState == null) addFragment()

        // Runs on every creation, since the window's flags and colour belong to this activity
        // instance and are set fresh each time.
        setUiColor()
    }

    private fun addFragment() {

        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerPageDetailsCustomFragment.newInstance(), "PageDetailsCustomFragment")
            .addToBackStack("PageDetailsCustomFragment").commit()
    }


    /**
     * Unlike the page-details screen, this method catches its own exceptions. A missing store or
     * theme, or a colour that Color.parseColor cannot parse, just leaves the default colour.
     */
    private fun setUiColor(){
        try{
            var store: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            var themeobj: Theme =  store.theme!!
            this.baseStyle = themeobj.base_style
            val window = window
            // The colour set below only shows with system-bar backgrounds drawn and translucent
            // status cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }catch (e:Exception){

        }

    }

    override fun onBackPressed() {
        // One entry means only the page fragment is showing, so closing the activity avoids an
        // empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Hosts CustomerSideMenuFromBottomNaviagtionFragment in R.id.container of the cart layout and
 * tints the status bar from the selected store's theme. onCreate commits the menu fragment onto
 * the back stack under "MenuFragment", then reads the stored DataStore and applies its
 * header_primary_color, passed through Helper.colorcodeverify. onBackPressed closes the activity
 * once that first entry is the only one left.
 */
package com.obvomex.shop.Mvvm.views.activity.SideMenu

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
import com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerSideMenuFromBottomNaviagtionActivity : AppCompatActivity() {

    var mFragment: Fragment? = null
    var baseStyle: BaseStyle? = null

    /**
     * Computed on every read: each access builds a new CustomerCartFragment, so two reads never
     * return the same instance.
     */
    private val fragment: Fragment?
        get() = CustomerCartFragment.newIntance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        // mFragment receives a cart fragment, while the container is filled with the side-menu
        // fragment below.
        mFragment = fragment
        // Runs only on a fresh start; after recreation the fragment manager restores the menu
        // fragment, and committing again would add a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, CustomerSideMenuFromBottomNaviagtionFragment.newIntance(), "MenuFragment").addToBackStack("MenuFragment").commit()
        // A missing selected store or theme, or an unparsable colour, keeps the default status bar
        // colour.
        try {
            val dataStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            baseStyle = dataStore.theme!!.base_style
            val window: Window = this.getWindow()
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Translucent status must be cleared and system bar backgrounds drawn, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // One remaining entry means only the menu fragment is left; popping it would leave an
        // empty screen, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

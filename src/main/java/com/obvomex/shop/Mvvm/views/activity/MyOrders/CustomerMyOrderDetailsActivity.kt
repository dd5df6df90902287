/*
 * Hosts the order-details screen. On first creation it places CustomerOrderDetailsFragment into
 * containerOrderDetails and records that step on the back stack. It then reads the selected
 * store's theme and makes the status bar transparent, with the content drawn beneath it. Back
 * presses close the activity once only that first entry remains, so the user does not pop back to
 * an empty container.
 */
package com.obvomex.shop.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerOrderDetailsFragment
import com.obvomex.shop.R

class CustomerMyOrderDetailsActivity : AppCompatActivity() {
    var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerOrderDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_order_details)
        mFragment = getFragment()
        // On recreation the fragment manager restores the fragment and its back-stack entry
        // itself, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerOrderDetails, CustomerOrderDetailsFragment.newInstance(), "OrderDetailsFragment")
                .addToBackStack("OrderDetailsFragment").commit()
        }
        // With no store selected, or a store without a theme, baseStyle stays null.
        var store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
        var themeobj: Theme? =  store?.theme
        baseStyle = themeobj?.base_style
        // Lay the content out behind a transparent status bar
        try {
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and the transparent
            // colour below lets that content show through.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            // A failure while styling the window is only printed, and onCreate carries on with the
            // default status bar.
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        // The first transaction leaves exactly one entry. Popping it would reverse the replace and
        // leave containerOrderDetails blank, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {

            super.onBackPressed()
        }
    }
}

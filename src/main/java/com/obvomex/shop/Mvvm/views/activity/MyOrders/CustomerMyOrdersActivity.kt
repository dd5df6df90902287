/*
 * Hosts the order list. On first creation it replaces containerMyOrders with
 * CustomerMyOrdersFragment under the back-stack name MyOrders. It then takes the base style from
 * the selected store's theme and makes the status bar transparent, with the layout drawn under it.
 * Hilt can inject into this activity through its Hilt_ base class. Back presses close the activity
 * when only the initial fragment entry is left.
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
import com.obvomex.shop.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.obvomex.shop.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation's argument names AppCompatActivity as the superclass that
 * Hilt_CustomerMyOrdersActivity extends.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerMyOrdersActivity : Hilt_CustomerMyOrdersActivity() {

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerMyOrdersFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_orders)
        mFragment = getFragment()
        // Skipped on recreation, because the fragment manager restores the fragment and back
        // stack.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerMyOrders, CustomerMyOrdersFragment.newInstance(), "MyOrders").addToBackStack("MyOrders").commit()
        }
        try{

            // The !! on store and theme throw when no store is selected or it has no theme. The
            // empty outer catch then silently skips the window styling below. The order-details
            // screen, by contrast, styles the window either way.
            var store: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            var themeobj: Theme =  store.theme!!
            baseStyle = themeobj.base_style
            // Lay the content out behind a transparent status bar
            try {
                val window: Window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }catch (e:Exception){}

    }

    override fun onBackPressed() {
        // With one entry left, popping would empty containerMyOrders, so the activity closes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

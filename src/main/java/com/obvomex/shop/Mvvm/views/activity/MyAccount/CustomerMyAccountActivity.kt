/*
 * Hosts ProfileFragment for the customer's account and tints the status bar with the selected
 * store's header_primary_color. The fragment is added once on first creation as the only back
 * stack entry. onBackPressed finishes the activity when that entry is all that remains, and pops
 * otherwise.
 */
package com.obvomex.shop.Mvvm.views.activity.MyAccount

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import app.shop.ui2.ProfileFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerMyAccountActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private val fragment: Fragment
        get() = ProfileFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_my_account)
        mFragment = fragment
        // This runs only on first creation; after a restore the fragment manager brings back the
        // fragment and its back stack entry itself.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                ProfileFragment.newInstance(),
                "CustomerMyAccount"
            )
            .addToBackStack("CustomerMyAccount")
            .commit()

        // A missing store or theme, or an unparsable colour, keeps the default status bar colour.
        try {
            val selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            val theme: Theme = selectedNewStore.theme!!
            baseStyle = theme.base_style

            // ------------------------------ Handle Status Bar Color--------------------------------------------------
            val window = window

            // Prevent status bar become transparent
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // System bar backgrounds must be drawn and translucent status turned off, or the
            // statusBarColor set below has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // For example, a count of 1 means only ProfileFragment is stacked, so the activity
        // finishes rather than popping it, which would leave an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Shows the cart by hosting a CustomerCartFragment, using the same fragment, status bar and back
 * handling pattern as the other customer screens. The theme lookup and the colour parsing each sit
 * in a catch-all block. A missing store or theme, or a colour that cannot be parsed, leaves the
 * default status bar.
 */
package com.obvomex.shop.Mvvm.views.activity.Cart

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerCartActivity : androidx.appcompat.app.AppCompatActivity() {

    var mFragment: Fragment? = null
    var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerCartFragment.newIntance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        mFragment = getFragment()
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerCartFragment.newIntance(), "CartFragment")
            .addToBackStack("CartFragment")
            .commit()
        // The !! calls throw when no store or theme is selected. The exception is swallowed, and
        // baseStyle stays null.
        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        }catch ( e : Exception){}
        try {
            // This block runs even when baseStyle is null, so the window flags are still changed
            // before any parse failure is caught.
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        }catch ( e : Exception){}
    }

    override fun onBackPressed() {

        // Entry count 1 is the cart fragment added in onCreate, so back closes the screen instead
        // of showing an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Hosts the customer all-pages fragment in R.id.container and tints the status bar from the
 * selected store's theme. The fragment is added only on a fresh start, and Back closes the
 * activity instead of popping that first entry.
 */
package com.obvomex.shop.Mvvm.views.activity.AllPages

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerAllPagesFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

public class CustomerAllPagesActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment? {
        return CustomerAllPagesFragment.newInstance();
    }

    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_all_pages)

        mFragment = getFragment();
        // The fragment manager restores the fragment after recreation, so this check avoids a
        // second copy; the pushed entry gives the back stack count of 1 that onBackPressed checks.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(
            R.id.container,
            CustomerAllPagesFragment.newInstance(),
            "CustomerAllPages"
        ).addToBackStack("CustomerAllPages").commit()
        setUiColor()

    }

    private fun setUiColor() {
        try {
            val selectedStore =
                NewSharedPreference.getInstance().selectedNewStore
            baseStyle = selectedStore!!.theme!!.base_style

            val window: Window = window
            // statusBarColor only takes effect when the window draws system bar backgrounds and
            // the status bar is not translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


            // Color.parseColor throws on an unparsable string; that, or a null store or theme, is
            // swallowed and the default color stays.
            val color = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )

            window.statusBarColor = color
        }
        catch (e:java.lang.Exception){}
    }

    override fun onBackPressed() {
        // Popping the last entry would leave an empty container, so the screen closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

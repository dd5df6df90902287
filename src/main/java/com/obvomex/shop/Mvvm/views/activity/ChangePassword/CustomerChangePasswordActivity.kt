/*
 * Hosts the change password form. On first creation a CustomerChangePasswordFragment goes into
 * containerChangePassword and onto the back stack. The status bar then takes the theme's header
 * primary colour. The window is styled only when a base style was found; otherwise the default
 * status bar remains.
 */
package com.obvomex.shop.Mvvm.views.activity.ChangePassword

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerChangePasswordFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerChangePasswordActivity : androidx.appcompat.app.AppCompatActivity() {
    var mFragment: Fragment? = null


    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment? {
        return CustomerChangePasswordFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_change_password)
        mFragment = getFragment()
        // Skipped on recreation, where the fragment manager already restores the fragment; adding
        // it again would duplicate it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(
            R.id.containerChangePassword,
            CustomerChangePasswordFragment.newInstance(),
            "ChangePassword"
        ).addToBackStack("ChangePassword").commit()
        // Like the cart screen, a missing store or theme leaves baseStyle null.
        baseStyle =
            NewSharedPreference.getInstance()
                .selectedNewStore?.theme?.base_style
        // The null check guards the !! below. Without a selected store or theme, nothing about the
        // window changes.
        if (baseStyle != null) {
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color
                    )
                )
        }
    }

    override fun onBackPressed() {
        // Count 1 is the fragment added in onCreate. Popping it would leave
        // containerChangePassword blank, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

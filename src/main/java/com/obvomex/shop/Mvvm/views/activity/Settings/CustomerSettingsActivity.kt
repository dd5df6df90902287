/*
 * Shows CustomerSettingsFragment in R.id.coniainerSettings and tints the status bar from the
 * selected store's theme. setUiColor runs before the fragment transaction, so the colour is
 * applied whether the fragment is committed here or restored by the fragment manager. The first
 * commit goes onto the back stack, and onBackPressed closes the activity when only that entry is
 * left.
 */
package com.obvomex.shop.Mvvm.views.activity.Settings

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
import com.obvomex.shop.Mvvm.views.fragment.CustomerSettingsFragment
import com.obvomex.shop.R

class CustomerSettingsActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment? {
        return CustomerSettingsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_settings)
        setUiColor()
        mFragment = getFragment()
        // Skipped on recreation, when the fragment manager restores the fragment, so no duplicate
        // is added.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.coniainerSettings, CustomerSettingsFragment.newInstance(), "SettingsFragment").addToBackStack("SettingsFragment").commit()
    }

    /**
     * Any failure is swallowed and leaves the default status bar colour: no selected store, a null
     * theme or base style, or a colour Color.parseColor rejects. The raw header_primary_color
     * string is parsed as is, so it must already be in a form parseColor accepts, such as
     * "#RRGGBB".
     */
    fun setUiColor() {
        try {
            val dataStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            baseStyle = dataStore.theme!!.base_style!!
            val window: Window = getWindow()
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(Color.parseColor(baseStyle?.header_primary_color))
        } catch (ignored: Exception) {
        }
    }

    override fun onBackPressed() {
        // With one entry left, popping would empty the container, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Hosts the product list screen. On a fresh start it places ProductListScreenFragment in the
 * container, and on every creation it resets two preference flags and tints the status bar from
 * the selected store's theme. Back presses close the activity once the fragment manager's back
 * stack is empty.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ProductListScreen : Hilt_ProductListScreen() {

    /**
     * Filled in onCreate from the selected store's theme; it stays null if the store or theme is
     * missing.
     */
    var baseStyle: BaseStyle? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // The list reads this activity's "extra" bundle, and back from the list closes the activity.
        NewSharedPreference.getInstance().putString("isBottom", "0")
        NewSharedPreference.getInstance().putString("FromBottom", "")
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so replacing here again would rebuild the list. commitNow makes the fragment
        // present before onCreate continues.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProductListScreenFragment.newInstance())
                .commitNow()
        }

        // A missing store or theme, or a color string that Color.parseColor rejects, throws into
        // the empty catch, and the default status bar color stays.
        try {
            val _dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            val _theme: Theme = _dataStore.theme!!
            baseStyle = _theme.base_style

            val window: Window = this.window
            // The status bar color only takes effect with system bar backgrounds drawn and
            // translucent status cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        } catch (e: Exception) {
        }

    }

    override fun onBackPressed() {
        // The list itself is not on the back stack: with no entry left, the activity closes;
        // otherwise the screen on top of the list goes back.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

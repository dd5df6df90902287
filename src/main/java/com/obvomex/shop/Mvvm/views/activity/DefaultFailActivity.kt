/*
 * Shows a failure screen whose status bar takes the selected store's header color, as in the other
 * activities. The screen cannot be left with Back.
 */
package com.obvomex.shop.Mvvm.views.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class DefaultFailActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_fail)


        // Any exception, from a null store or theme or from an unparsable color, leaves the
        // default status bar.
        try {
            val selectedStore =
                NewSharedPreference.getInstance().selectedNewStore
            baseStyle = selectedStore!!.theme!!.base_style

            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


            val color = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )

            window.statusBarColor = color
        }
        catch (e:Exception){}


    }
    /**
     * Back is consumed without calling super, so the activity stays open until it is finished or
     * replaced some other way.
     */
    override fun onBackPressed() {

    }
}

/*
 * Hosts CustomerMultiLanguageFragment in an activity that draws its content behind a transparent
 * status bar. onCreate inflates the layout and adds the fragment once as the back stack's only
 * entry, then calls setUiColor. onBackPressed relies on that single entry to close the activity
 * instead of leaving an empty container.
 */
package com.obvomex.shop.Mvvm.views.activity.MultiLanguage

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerMultiLanguageFragment
import com.obvomex.shop.R

class CustomerMultilanguageActivity : AppCompatActivity() {
    var mFragment: Fragment? = null

    private var baseStyle: BaseStyle? = null
    /**
     * Each read builds a new fragment, so mFragment and the instance the transaction adds are
     * separate objects.
     */
    private val fragment: Fragment
        get() = CustomerMultiLanguageFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_customer_multilanguage)

        mFragment = fragment
        // This is skipped when restoring from saved state, because the fragment manager re-adds
        // its own fragments then. Adding to the back stack makes this the first entry counted by
        // onBackPressed.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.containerMultiLanguage,
                CustomerMultiLanguageFragment.newInstance(),
                "MultiLanguageFrag"
            )
            .addToBackStack("MultiLanguageFrag")
            .commit()
        setUiColor()
    }

    private fun setUiColor() {
        // With no store selected, or a store without a theme, baseStyle stays null.
        val selectedNewStore: DataStore? =
            NewSharedPreference.getInstance().selectedNewStore
        val theme: Theme? = selectedNewStore?.theme
        baseStyle = theme?.base_style
        // If any window call throws, the flags after it are not applied and the exception is only
        // printed.
        try {
            val window = window

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Let the content appear behind the status bar
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // Make the status bar transparent
            window.statusBarColor = Color.TRANSPARENT

        } catch (ignored: Exception) {
            try {
                ignored.printStackTrace()
            } catch (ignored2: Exception) {

            }
        }
    }

    override fun onBackPressed() {
        // For example, with only the initial entry the count is 1 and the activity finishes. After
        // a second fragment is pushed the count is 2, and back pops to the first.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Hosts the profile-editing screen. On first creation EditProfileFragment replaces
 * ContainerProfile as the single back-stack entry MyProfile. The status bar is then tinted with
 * the header primary colour from the selected store's theme. Back presses finish the activity once
 * only that entry is left.
 */
package com.obvomex.shop.Mvvm.views.activity.MyProfile

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.Theme
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import app.shop.ui2.EditProfileFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerMyProfileActivity : AppCompatActivity() {

    var mFragment: Fragment? = null

    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return EditProfileFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_profile)
        mFragment = getFragment()
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.ContainerProfile, EditProfileFragment.newInstance(), "MyProfile").addToBackStack("MyProfile").commit()

        // A missing store or theme (the !! calls) throws here, and so does a colour string that
        // Color.parseColor rejects. The empty catch then leaves the default status-bar colour.
        try{
            var store: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            var themeobj: Theme =  store.theme!!
            this.baseStyle = themeobj.base_style
            val window = window
            // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }catch (e:Exception){}
    }

    override fun onBackPressed() {
        // Popping the only entry would leave ContainerProfile empty, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}

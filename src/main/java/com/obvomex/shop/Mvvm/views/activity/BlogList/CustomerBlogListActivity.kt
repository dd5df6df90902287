/*
 * Hosts the blog list screen. On first creation it places a blog pager fragment in the container
 * and adds it to the back stack, then colours the status bar from the stored store theme. When the
 * activity is recreated with saved state, no fragment is added, so the fragment manager keeps the
 * one it restored. Because that fragment is the only back-stack entry, back press finishes the
 * activity rather than popping to an empty container.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogList

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_CustomerBlogListActivity as the superclass that performs injection.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogListActivity : Hilt_CustomerBlogListActivity() {

    /**
     * Set from getFragment, but the transaction commits a second newInstance, so this reference is
     * not the fragment on screen.
     */
    var mFragment : Fragment? = null

    private var baseStyle: BaseStyle? = null

    private fun getFragment() : Fragment {
        return CustomerBlogPaggereFregment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_list)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        if (savedInstanceState == null) {
            addFragment()
        }
        setUiColor()

        _setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.coniainer, CustomerBlogPaggereFregment.newInstance() , "BlogListFragment")
            .addToBackStack("BlogListFragment")
            .commit()
    }


    /*---------------------Status bar color---------------------*/
    private fun setUiColor() {
        try {
            val store = NewSharedPreference.getInstance().selectedNewStore
            // The !! operators throw when no store or theme is saved. The empty catch then leaves
            // the default status bar colour in place.
            baseStyle = store!!.theme!!.base_style
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }catch (ex: Exception){}
    }



    override fun onBackPressed() {
        // A count of 1 means only the blog list fragment remains, so popping it would show an
        // empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun _setUiColor(){

    }

}

package com.obvomex.shop.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.obvomex.shop.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.obvomex.shop.Utils.Helper

class CustomerBlogDetailsFragment : Fragment() , BlogClickInterface,
    AMSCustomPageListener {


    private var bundle: Bundle? = null 

    // Opens product search when enabled, otherwise post search when that is enabled.
    private fun onSearchClick(view: View) {
        try {
            // A null anywhere in this settings chain throws and is swallowed by the catch below,
            // so no search screen opens.
            if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search() == 1
            ) {
                val bundle = Bundle()
                // The search screen reads this flag from the bundle stored under "extra", not from
                // a top-level intent extra.
                bundle.putString("iv_back", "yes")
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } else if (NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search() == 1
            ) {
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }
        } catch (e: Exception) {

        }
    }


    private fun onBackClick(view: View) {
        try {
            // Reset the stored "isBottom" flag to "0" before leaving this screen.
            NewSharedPreference.getInstance().putString("isBottom", "0")

            val fm: FragmentManager = parentFragmentManager
            fm.popBackStack()

            val ft: FragmentTransaction = fm.beginTransaction()
            val bd: Fragment? = fm.findFragmentByTag("OpenBlog")
            val cp: Fragment? = fm.findFragmentByTag("cartp")
            val cu: Fragment? = fm.findFragmentByTag("isrepeat")
            // Each removal has its own catch, so a missing "OpenBlog" or "cartp" fragment does not
            // skip the removals after it.
            try {
                ft.remove(bd!!)
            } catch (e: Exception) {

            }
            try {
                ft.remove(cp!!)
            } catch (e: Exception) {
            }
            // A missing "isrepeat" fragment throws here and ends the method in the outer catch.
            ft.remove(cu!!)
        } catch (e: Exception) {
        }
    }
    companion object


}

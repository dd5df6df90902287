package com.obvomex.shop.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.custompages.AMSCustomPageListener
import com.obvomex.shop.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.presenter.BlogClickInterface
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel
import com.obvomex.shop.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.obvomex.shop.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

/**
 * Blog detail screen. It loads related posts and custom post data through two view models, and
 * takes blog clicks and custom page events.
 */
class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface, AMSCustomPageListener {

    private lateinit var viewModel: BlogListViewModel
    private lateinit var viewModelCustomPost: CustomPostViewModel

    private var customerBlogListAdapter: RelatedBLogListAdapter? = null
    private var _blogRecentlyViewss: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var webView: WebView? = null

    private var _id: String? = null

    private var bundle: Bundle? = null

    /**
     * Resets the "isBottom" flag to "0" and pops the back stack. It also queues removal of the
     * fragments tagged "OpenBlog", "cartp" and "isrepeat".
     */
    private fun homeOnClickListener() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            parentFragmentManager.popBackStack()
            val fragmentTransaction = parentFragmentManager.beginTransaction()
            val f = parentFragmentManager.findFragmentByTag("OpenBlog")
            val cartFragment = parentFragmentManager.findFragmentByTag("cartp")
            val favouriteFragment = parentFragmentManager.findFragmentByTag("isrepeat")
            // Each removal has its own try block, so a failure on one tag does not skip the
            // others. Tags with no fragment are passed over.
            try {
                if (f != null) {
                    fragmentTransaction.remove(f)
                }
            } catch (ignored: Exception) {
            }
            try {
                if (cartFragment != null) {
                    fragmentTransaction.remove(cartFragment)

                }
            } catch (ignored: Exception) {
            }
            try {
                if (favouriteFragment != null) {
                    fragmentTransaction.remove(favouriteFragment)
                }
            } catch (ignored: Exception) {
            }
        } catch (ignored: Exception) {
        }
    }

    // Checks the bottom tab that holds the main menu, then opens the side menu.
    @SuppressLint("NonConstantResourceId")
    private fun bottomMenuSidemenu() {
        try {

            // This stays empty if no bottom item has type "main_menu". In that case no branch
            // below matches and no tab is checked. If several items match, the last index wins.
            var isBottom: String = ""
            val bottom_menu_list = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
            for (m in bottom_menu_list.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![m].item_type.contentEquals("main_menu")) {
                    Log.e("isBottom", "$m")
                    isBottom = "$m"
                } else {
                    Log.e("isBottom", "2")
                }
            }

            // The bottom item index maps to a tab: 0 is home, 1 search, 2 category, 3 cart, 4
            // account. Any higher index checks nothing.
            when (isBottom) {
                "0" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }

                "1" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }

                "2" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                }

                "3" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }

                "4" -> {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }
            }
        } catch (e: Exception) {
        }
        // This is a separate try block, so the side menu still opens when the tab lookup above
        // throws.
        try {
            // The flag stays "1" while the side menu fragment is shown. homeOnClickListener sets
            // it back to "0".
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val moreFragments: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val moreFragment = requireFragmentManager()
            val moreFragmentTransaction = moreFragment.beginTransaction()
            val count = moreFragment.backStackEntryCount
            // The side menu is added on top rather than replacing the current screen, so Back pops
            // it off the stack.
            moreFragmentTransaction.addToBackStack(null)
            moreFragmentTransaction.add(
                R.id.homeContainer,
                moreFragments,
                "FirstFragment"
            )
            moreFragmentTransaction.commit()
        } catch (e: Exception) {
            // If the fragment transaction throws, the side menu opens as an activity instead.
            startActivity(
                Intent(
                    requireActivity(), CustomerSideMenuActivity::class.java
                )
            )
        }

    }

    private fun backListener() {
        // Back is a no-op when the page has no history. webView must be set before this runs.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        }
    }

    private fun forwardListener() {
        if (webView!!.canGoForward()) {
            webView!!.goForward()
        }
    }

    private fun searchListener() {

        try {
            // Product search takes precedence when both searches are enabled. If neither equals 1,
            // nothing opens.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1) {
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1) {
                val intent = Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            }
        } catch (e: Exception) {
        }
    }

    private fun observeRelatedBlogListData(value: String) {
        viewModel.fetchRelatedBlogList(value)

        // Observers are tied to the activity lifecycle, so each call to this method adds another
        // set.
        viewModel.getBlogListResponseModel().observe(requireActivity()) {
            if ((it != null)) {
                progressBar?.visibility = View.GONE
                try {
                    var upDateList = it
                    val updatedProperties: ArrayList<BlogListResponseModel> = ArrayList()

                    try {
                        // Leave out the blog that is shown, comparing ids without their decimal part
                        for (e: BlogListResponseModel in upDateList) {
                            // Ids may arrive as decimals. For example, 42.0 becomes "42.0", which
                            // is cut to "42".
                            var s = e.id.toString()
                            if (s.contains(".")) {
                                val s1 = s.split(".")
                                s = s1[0]
                            }
                            if (!_id.isNullOrEmpty()) {
                                // _id is trimmed in place, so later iterations and the adapter
                                // call get "42", not "42.0".
                                if (_id!!.contains(".")) {
                                    val s = _id!!.split(".")
                                    _id = s[0]
                                }
                            }
                            // A null _id never equals s, so every post is kept.
                            if (_id != s) {
                                updatedProperties.add(e)
                            }
                        }
                        // A null _id makes this throw. The catch below prints it and the list
                        // stays as it was.
                        customerBlogListAdapter!!.updateAppList(
                            updatedProperties,
                            _id!!
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        viewModel.getDefaultLoadError().observe(requireActivity()) {
            if (it != null) {

            }
        }
        viewModel.getLoading().observe(requireActivity()) {
            if (it != null) {

            }
        }
        // A second observer on the same data attaches a vertical, non-reversed list and the
        // adapter on every emission.
        viewModel.getBlogListResponseModel().observe(requireActivity()) {
            try {
                if (_blogRecentlyViewss != null) {
                    _blogRecentlyViewss!!.layoutManager = LinearLayoutManager(_blogRecentlyViewss!!.context)
                    _blogRecentlyViewss!!.layoutManager = LinearLayoutManager(_blogRecentlyViewss!!.context, RecyclerView.VERTICAL, false)
                    _blogRecentlyViewss!!.isNestedScrollingEnabled = true
                    _blogRecentlyViewss!!.adapter = customerBlogListAdapter
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        }
    }

    private fun observeCustomPostDetails(value: String) {
        viewModelCustomPost.fetCustomPostData(value)

        // Any non-null error value hides the progress bar.
        viewModelCustomPost.getErrorLoading().observe(requireActivity(), Observer {
            if (it != null) {
                progressBar!!.visibility = View.GONE
            }
        })
        // Any non-null loading value, even false, shows the progress bar.
        viewModelCustomPost.getLoading().observe(requireActivity(), Observer {
            if (it != null) {
                progressBar!!.visibility = View.VISIBLE
            }
        })

        viewModelCustomPost.getCustomPostResponseModel().observe(requireActivity(),
            Observer<BlogListResponseModel> { model ->
                try {
                    // The post date is shown in the category name view.
                    binding.tvCategoryName.setText(model.date)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })

    }
}

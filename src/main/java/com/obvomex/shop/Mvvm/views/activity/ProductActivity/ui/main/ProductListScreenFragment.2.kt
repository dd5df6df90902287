package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.obvomex.shop.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick,
    SearchItemClick {

    companion object {

        /**
         * Shared by every instance of this fragment; each onCreateView overwrites it with the
         * current activity's values.
         */
        private var manager: FragmentManager? = null
        private var context: Context? = null

    }

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter


    private var product_list_screen: RelativeLayout? = null

    private var _recyclerProducts: RecyclerView? = null
    private var _relativeNoProductFound: RelativeLayout? = null
    private var _productProgress: ProgressBar? = null
    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    var _floatingMyApps: FloatingActionButton? = null
    /**
     * Recreated empty on every onCreateView, so entries do not survive a view rebuild.
     */
    private var searchList: ArrayList<String>? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.productlist_fragment, container, false)


        try{
            Log.e("isProduct","1")
            // Cleared each time the view is built, so the list starts with no stored URL or filter
            // selection.
            NewSharedPreference.getInstance().putString(Constants.finalUrl, "")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            // Any null link in this chain throws, and the catch then leaves the navigation view as
            // it was.
            if (!NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.equals("") ||
                !NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.equals(null)
            ) {
                // The cast throws ClassCastException under any other host activity, which the
                // catch swallows.
                val navigationView = (activity as NewMainActivity?)!!.navigationView
                navigationView!!.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {

        }

        try {
            if (activity != null) {
                val dispatcher = activity?.onBackPressedDispatcher
                if (dispatcher != null) {
                    // Passing the fragment as owner ties the callback to its lifecycle, so it
                    // stops receiving back presses once the fragment is destroyed.
                    dispatcher.addCallback(
                        this,
                        object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                try {

                                    // The "1" marker is reset before finishing, so it only affects
                                    // one back press.
                                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        requireActivity().finish()
                                    } else {
                                        val fm: FragmentManager = parentFragmentManager
                                        fm.popBackStack()
                                        try {

                                            val ft = fm.beginTransaction()
                                            val fragmentCateg =
                                                fm.findFragmentByTag("mycategory")
                                            val fragmentMyOrdersmyOrder =
                                                fm.findFragmentByTag("myorders")
                                            val fragmentMyOrdersmyOrderfirst =
                                                fm.findFragmentByTag("myordersfirst")
                                            val OpenProductfragment =
                                                fm.findFragmentByTag("OpenProduct")
                                            val Fragmenthome =
                                                fm.findFragmentByTag("FirstFragmentHome")

                                            // Each removal has its own try because
                                            // findFragmentByTag returns null for an absent tag. A
                                            // missing fragment then does not skip the removals
                                            // after it.
                                            try {
                                                ft.remove(fragmentCateg!!)
                                            } catch (e: java.lang.Exception) {
                                            }
                                            try {
                                                ft.remove(fragmentMyOrdersmyOrder!!)
                                            } catch (e: java.lang.Exception) {
                                            }
                                            try {
                                                ft.remove(fragmentMyOrdersmyOrderfirst!!)
                                            } catch (e: java.lang.Exception) {
                                            }

                                            try {
                                                ft.remove(OpenProductfragment!!)
                                            } catch (e: java.lang.Exception) {
                                            }
                                            // Not guarded on its own; a missing
                                            // "FirstFragmentHome" throws into the surrounding
                                            // catch.
                                            ft.remove(Fragmenthome!!)
                                        }catch (e:Exception){

                                        }

                                    }

                                } catch (e: java.lang.Exception) {
                                    // Reached for failures outside the inner try, such as from the
                                    // preference calls or popBackStack. The title is cleared and
                                    // the activity closes.
                                    NewSharedPreference.getInstance().putString(
                                        "pageTitle",
                                        ""
                                    )
                                    requireActivity().finish()
                                }

                            }

                        },

                        )
                }
            }
        } catch (e: java.lang.Exception) {

        }

        // Drops any filters left from an earlier screen so the list opens unfiltered.
        NewSharedPreference.getInstance().removeFilterArray()
        searchList = ArrayList<String>()

        _recyclerProducts = root.findViewById(R.id._recyclerProducts)
        _relativeNoProductFound = root.findViewById(R.id._relativeNoProductFound)
        _productProgress = root.findViewById(R.id._productProgress)
        _imageListBy = root.findViewById(R.id._imageListBy)
        _imageGridBy = root.findViewById(R.id._imageGridBy)

        product_list_screen = root.findViewById(R.id.product_list_screen)

        // A clickable root consumes taps, so they do not reach views of a fragment stacked
        // underneath.
        product_list_screen!!.setOnClickListener{
            Log.e("nothing","1")
        }


        NewSharedPreference.getInstance().putString("isSecond", "")

        try {
            Companion.context = requireActivity()
            Companion.setContext(requireActivity())
            // requireFragmentManager throws when the fragment is not attached, and the catch
            // ignores that.
            Companion.setFragment(requireFragmentManager())
        } catch (e: java.lang.Exception) {
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Starts the Mobile Ads SDK before a banner may be loaded below; the completion status is
        // ignored.
        MobileAds.initialize(requireContext()) { status ->

        }
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        _floatingMyApps!!.alpha = 0.7f

        _floatingMyApps!!.setOnClickListener {
            try {
                val vibrator = requireActivity()
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)
                // A stored portal session opens the apps list. Without one, the login path is
                // taken.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    requireActivity().finish()
                } else {
                    val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    requireActivity().finish()
                }
            } catch (e: Exception) {

            }
        }

        try {
            // The button is shown only when IS_DEMO evaluates to true. Any other value, or an
            // exception, leaves it hidden or unchanged.
            if (java.lang.Boolean.valueOf(wacApp.IS_DEMO).equals(true)) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }


        // Banner ad above or below the list, depending on the configured position
        try {
            // Only the first configured ad is read, and only when the toggle equals 1. A position
            // other than "top" or "bottom" shows no banner. An empty ad list makes get(0) throw,
            // which is caught and printed.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_position.equals("top")
            ) {
                // A fresh AdView is built for each view creation and added to the matching
                // container.
                val adView = AdView(requireContext())
                adView.setAdSize(AdSize.BANNER)
                // The size and unit id must be set before loadAd, or the AdView cannot load.
                adView.adUnitId = NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_unit_id!!
                val adRequest = AdRequest.Builder().build()
                val adViewTop = view.findViewById<RelativeLayout>(R.id.adViewTop)
                adViewTop.addView(adView)
                adView.loadAd(adRequest)

            } else if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization != null && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1 && NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_position.equals("bottom")
            ) {
                val adView = AdView(requireContext())
                adView.setAdSize(AdSize.BANNER)
                adView.adUnitId = NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                        0
                    ).ad_unit_id!!
                val adRequest = AdRequest.Builder().build()

                val adViewBottom = view.findViewById<RelativeLayout>(R.id.adViewBottom)
                adViewBottom.addView(adView)
                adView.loadAd(adRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}

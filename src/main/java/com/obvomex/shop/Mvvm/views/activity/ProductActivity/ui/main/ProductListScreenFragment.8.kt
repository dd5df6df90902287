package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.obvomex.shop.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerProductSearchFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import com.obvomex.shop.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    private var sectionName: String = ""
    private var sectionNameLabel: String = ""

    private var title: String? = ""
    private var categoryId: String? = ""


    // Checks the bottom navigation item whose menu entry is the main menu, then opens the side menu
    private fun onBottomMenuClick(){
        var selectedValueFromBottomMenu = ""

        try {
            // Keeps the last index whose item_type is "main_menu"; with no match the key stays
            // empty and no navigation item is checked.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.equals("main_menu")){
                    Log.e("isBottom", "" + i)
                    selectedValueFromBottomMenu=""+i
                }else{
                    Log.e("isBottom", "2" )
                }
            }
            // The index string maps positionally to the five bottom navigation items, "0" to home
            // through "4" to account; any other value checks nothing.
            when (selectedValueFromBottomMenu) {
                "0" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked=true
                }
                "1" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked=true
                }
                "2" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked=true
                }
                "3" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked=true
                }
                "4" -> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked=true
                }
            }
        } catch (e: Exception) {

        }

        // Separate try so the side menu still opens when the settings chain above hits a null and
        // throws.
        try {
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val pfragment =
                CustomerSideMenuFromBottomNaviagtionFragment()
            val pfragManager = fragmentManager

            val pfragTransaction = pfragManager!!.beginTransaction()
            val entryCount = pfragManager.backStackEntryCount
            // Added on top of homeContainer rather than replacing it, and put on the back stack,
            // so back pops the side menu and returns to this screen.
            pfragTransaction.addToBackStack(null)
            pfragTransaction.add(R.id.homeContainer, pfragment, "FirstFragment")
            pfragTransaction.commit()
        } catch (e: Exception) {
        }

    }

    private fun onSortClick() {
        try {
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        } catch (e: java.lang.Exception) {
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        }
    }
    private fun onSortwithExtrasClick() {
        try {
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, title!!.toString())
            try {
                // A null or non-numeric id such as "" or "abc" falls back to 0; "12" becomes 12.
                bundle.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, sectionName)
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
            } catch (e: Exception) {
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")

            val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
            intent.putExtra("extra", bundle)
            startActivity(intent)

        } catch (e: Exception) {
            // This fallback sends no SECTION_NAME_LABEL and also finishes the host activity after
            // starting the sort screen.
            val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())
            } catch (e: Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, sectionName)
            } catch (e: Exception) {
            }
            intent.putExtra("extra", bundle)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    private fun onFilterClick() {
        startActivity(Intent(requireActivity(), CustomerFilterActivity::class.java))
    }
    private fun onFilterWithExtrasClick() {
        val bundle = Bundle()
        // title must be non-null here, since this !! is outside any try.
        bundle.putString(Constants.TITLE, title!!.toString())
        // An empty title is replaced by sectionName, so the filter screen still gets a heading.
        if (title == "") {
            bundle.putString(Constants.TITLE, sectionName)
        }
        try {
            bundle.putInt(Constants.CATEGORY_ID, categoryId!!.toInt())
        } catch (e: Exception) {
            bundle.putInt(Constants.CATEGORY_ID, 0)
        }
        try {
            bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
        } catch (e: Exception) {
            bundle.putString(Constants.SECTION_NAME_LABEL, "0")
        }
        try {
            // Marks the "isBottom" preference before leaving, as the other navigation paths here
            // also do.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val intent = Intent(requireActivity(), CustomerFilterActivity::class.java)
            intent.putExtra("extra", bundle)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }


    // Opens the search screen as a fragment, falling back to the search activity
    private fun onSearchClick() {

        try {
            Log.e("isStatusBottom", "true")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val pfragment =
                CustomerProductSearchFragment()
            val pfragManager = fragmentManager

            val bundle = Bundle()
            // Tells the search screen to show its back control; the activity fallback passes the
            // same flag inside the "extra" bundle.
            bundle.putString("iv_back", "yes")
            pfragment.arguments = bundle
            val pfragTransaction = pfragManager!!.beginTransaction()
            val entryCount = pfragManager.backStackEntryCount
            pfragTransaction.addToBackStack(null)
            pfragTransaction.add(R.id.homeContainer, pfragment, "Porductcart")
            pfragTransaction.commit()
        } catch (e: java.lang.Exception) {
            try {

                val intent = Intent(
                    requireActivity(),
                    CustomerProductSearchActivity::class.java
                )
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")

                intent.putExtra("extra", bundle)
                startActivity(intent)
                // Only the activity fallback closes the keyboard before leaving this screen.
                Helper.closeKeyboard(requireActivity())

            } catch (e: java.lang.Exception) {
            }
        }

    }
    private fun onClearSearchClick() {
        // Needs this fragment's view to exist and to contain searchEdittext; requireView throws
        // otherwise.
        val edittext: EditText? = requireView().findViewById(R.id.searchEdittext)
        edittext!!.setText("")
    }

    // Loads the cart items from the local database and shows their count on the cart marker
    private fun getDataFromCartTable() {
        try {
            // Created on the calling thread, so posted work runs on that thread's looper rather
            // than the io thread.
            val handler = Handler()

            val db: AppDataBase? =
                AppDataBase.getAppDatabase(requireActivity())

            // The query runs on the io scheduler; doOnNext sits before observeOn, so it also runs
            // there, which is why the UI work is posted through the handler.
            Observable.fromCallable { db?.roomDao()?.products }
                .doOnNext { arrListProduct: List<CartTableEntity>? ->


                    handler.post {

                        // Cleared first so repeated loads replace the list instead of appending to
                        // it.
                        arrCartData.clear()
                        if (arrListProduct!!.isNotEmpty()) {
                            for (i in 0 until arrListProduct.size) {

                                val arrData = CartTableEntity(
                                    arrListProduct[i].id,
                                    arrListProduct[i].productID,
                                    arrListProduct[i].productVariation,
                                    arrListProduct[i].productNanme,
                                    arrListProduct[i].productImage,
                                    arrListProduct[i].productPrice,
                                    arrListProduct[i].productSaleprice,
                                    arrListProduct[i].stockQuantity,
                                    arrListProduct[i].productManageStock,
                                    arrListProduct[i].productSoldIndividually,
                                    arrListProduct[i].productStatus,
                                    arrListProduct[i].productOnsale,
                                    arrListProduct[i].productQuantity,
                                    arrListProduct[i].productCategory,
                                    arrListProduct[i].productParent_id,
                                    arrListProduct[i].productRewards,
                                    arrListProduct[i].amsPriceToDisplay,
                                    arrListProduct[i].variationId,
                                    arrListProduct[i].status,
                                    arrListProduct[i].virtual,
                                    arrListProduct[i]._productType,
                                    arrListProduct[i]._amsDiscountPercentage,
                                    arrListProduct[i].regular_price,
                                    arrListProduct[i]._productRating,
                                    arrListProduct[i]._productDefault



                                )
                                // The marker is rewritten on each pass, so with 3 rows it shows
                                // "1", "2", then "3"; the final text is the row count.
                                arrCartData.add(arrData)
                                if (arrCartData.isEmpty()) {
                                    requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                        View.GONE
                                } else {
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                            View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.cartMarker).text =
                                            arrCartData.size.toString()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                        } else {
                            // An empty cart hides the marker instead of showing "0".
                            requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                View.GONE
                        }
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }




}

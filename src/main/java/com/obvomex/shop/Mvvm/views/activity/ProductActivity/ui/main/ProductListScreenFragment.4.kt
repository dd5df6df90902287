package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.obvomex.shop.R
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment :
    Fragment(),
    SearchItemClick,
    RemoveSearchItemClick {

    companion object {
        /**
         * Shared by every instance of this class. Reading it before it is assigned throws
         * UninitializedPropertyAccessException, which the catch around the web-view transaction
         * absorbs, so no page opens.
         */
        private lateinit var manager: FragmentManager
    }

    // Pops the back stack; if that fails, clears the page title and closes the activity.
    private fun backToPreviousScreen(view: View?) {
        val mFragmentManager: FragmentManager
        // parentFragmentManager throws IllegalStateException when the fragment is not attached,
        // which sends control to the fallback that finishes the activity.
        try {
            mFragmentManager = parentFragmentManager

            // Only enqueues the pop. The fragment stays on screen until the manager runs pending
            // operations.
            mFragmentManager.popBackStack()
        } catch (ex: Exception) {
            // Clears the stored title before the activity closes.
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
            return
        }

        try {
            val fragmentTransaction = mFragmentManager.beginTransaction()

            val categoryFragment = mFragmentManager.findFragmentByTag("mycategory")
            val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
            val orderFirstFragment = mFragmentManager.findFragmentByTag("myordersfirst")
            val openProductFragment = mFragmentManager.findFragmentByTag("OpenProduct")
            val firstFragment = mFragmentManager.findFragmentByTag("FirstFragmentHome")

            // Each removal is guarded on its own so a failure on one tag does not stop the rest.
            // Missing tags are skipped by the null checks.
            try {
                if (categoryFragment != null) fragmentTransaction.remove(categoryFragment)
            } catch (ignored: Exception) {
            }
            try {
                if (ordersFragment != null) fragmentTransaction.remove(ordersFragment)
            } catch (ignored: Exception) {
            }
            try {
                if (orderFirstFragment != null) fragmentTransaction.remove(orderFirstFragment)
            } catch (ignored: Exception) {
            }
            try {
                if (openProductFragment != null) fragmentTransaction.remove(openProductFragment)
            } catch (ignored: Exception) {
            }

            if (firstFragment != null) fragmentTransaction.remove(firstFragment)
        } catch (ignored: Exception) {
        }
    }

    // Opens the cart: as a web page with the stored cart URL when the web view interface is
    // enabled, otherwise as the cart screen with the cart item checked in the bottom menu.
    private fun openCartScreen(view: View?) {
        try {
            var isBottomVisible: String? = ""
            val gson = Gson()
            var settingResponse: List<SettingResponse> = ArrayList()
            // Gson returns null for a null string, so lab.toList() throws. That, or malformed
            // JSON, leaves the link as "".
            try {
                val responseSettingString =
                    NewSharedPreference.getInstance().getString("responseSettingData")
                val lab = gson.fromJson(
                    responseSettingString, Array<SettingResponse>::class.java
                )
                settingResponse = lab.toList()

                // The last entry with this id wins. A null value becomes the text "null" through
                // the string template.
                for (i in settingResponse.indices) {
                    if (settingResponse[i].id.equals("ams_wc_cart_url")) {
                        isBottomVisible = "${settingResponse[i].value}"
                    }
                }
            } catch (e: Exception) {
                isBottomVisible = ""
            }
            // A null anywhere in this chain throws NullPointerException, which the outer catch
            // handles by running the native cart path instead.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!
                    .product_settings!!.enable_web_view_interface_bool == 1) {
                Log.e("ams_wc_cart_url", "$isBottomVisible")
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val args = Bundle()
                    args.putString("link", isBottomVisible)
                    val bottomSheet: Fragment = CustomerPageDetailsCustomFragment()

                    bottomSheet.arguments = args

                    val fragmentTransaction = manager.beginTransaction()
                    val n = manager.backStackEntryCount
                    // Back press pops this entry and removes the added fragment. Add rather than
                    // replace keeps this screen underneath it.
                    fragmentTransaction.addToBackStack(null)

                    fragmentTransaction.add(
                        R.id.homeContainer, bottomSheet, "FirstFragment"
                    )
                    // commit throws IllegalStateException after the activity has saved its state.
                    // The catch only prints it.
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    Log.e("isStatusBottom", "true")
                    var isBottom = ""
                    // The index of the last "cart" item wins. If no item is "cart", isBottom stays
                    // "" and no menu item is checked. Every other item overwrites "from" with
                    // "post".
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                                "cart"
                            )
                        ) {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")

                            Log.e("isBottom", i.toString())
                            isBottom = i.toString()
                        } else {
                            NewSharedPreference.getInstance().putString("from", "post")

                            Log.e("isBottom", "2")
                        }
                    }
                    // Maps the cart's position to a fixed menu id. For example, a cart at index 3
                    // checks action_cart. Positions 5 and up check nothing.
                    when (isBottom) {
                        "0" ->
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                                .setChecked(true)
                        "1" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                                .setChecked(true)
                        }
                        "2" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                                .setChecked(true)
                        }
                        "3" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                                .setChecked(true)
                        }
                        "4" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                                .setChecked(true)
                        }
                    }


                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val args = Bundle()
                    args.putString("iv_back", "yes")
                    val bottomSheet: Fragment = CustomerCartFragment()
                    // Local fragmentManager shadows the companion field. It is null when the
                    // fragment is detached, and manager!! then throws into the catch below.
                    val manager = fragmentManager
                    bottomSheet.arguments = args
                    val fragmentTransaction = manager!!.beginTransaction()
                    val n = manager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)

                    fragmentTransaction.add(
                        R.id.homeContainer, bottomSheet, "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // Retries the same transaction so that a failure in the menu highlighting step
                    // (a cast to NewMainActivity, a null navigationView) still opens the cart.
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")

                        val args = Bundle()
                        args.putString("iv_back", "yes")
                        val bottomSheet: Fragment = CustomerCartFragment()
                        val manager = fragmentManager
                        bottomSheet.arguments = args
                        val fragmentTransaction = manager!!.beginTransaction()
                        val n = manager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)

                        fragmentTransaction.add(
                            R.id.homeContainer, bottomSheet, "FirstFragment"
                        )
                        fragmentTransaction.commit()
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            // Repeats the native cart path so the cart still opens when the settings check above
            // throws.
            try {
                Log.e("isStatusBottom", "true")
                var isBottom = ""
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals(
                            "cart"
                        )
                    ) {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")

                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        NewSharedPreference.getInstance().putString("from", "post")

                        Log.e("isBottom", "2")
                    }
                }
                when (isBottom) {
                    "0" ->
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                            .setChecked(true)
                    "1" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                            .setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                            .setChecked(true)
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                            .setChecked(true)
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                            .setChecked(true)
                    }
                }


                NewSharedPreference.getInstance().putString("isBottom", "1")

                val args = Bundle()
                args.putString("iv_back", "yes")
                val bottomSheet: Fragment = CustomerCartFragment()
                val manager = fragmentManager
                bottomSheet.arguments = args
                val fragmentTransaction = manager!!.beginTransaction()
                val n = manager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(
                    R.id.homeContainer, bottomSheet, "FirstFragment"
                )
                fragmentTransaction.commit()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val args = Bundle()
                    args.putString("iv_back", "yes")
                    val bottomSheet: Fragment = CustomerCartFragment()
                    val manager = fragmentManager
                    bottomSheet.arguments = args
                    val fragmentTransaction = manager!!.beginTransaction()
                    val n = manager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)

                    fragmentTransaction.add(
                        R.id.homeContainer, bottomSheet, "FirstFragment"
                    )
                    fragmentTransaction.commit()
                } catch (ignored: Exception) {
                }
            }
        }
    }

}

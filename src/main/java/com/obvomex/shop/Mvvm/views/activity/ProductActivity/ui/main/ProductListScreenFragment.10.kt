package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.Mvvm.presenter.SearchItemClick
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.BottomProductDetailsFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerHomeFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.obvomex.shop.R
import com.google.android.gms.ads.initialization.InitializationStatus
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : BaseFragment(), RemoveSearchItemClick, SearchItemClick {
    private var stock_status = ""

    /**
     * Resets "isBottom" to "0". If there is a primary navigation fragment it is removed;
     * otherwise, when "from" is "home", a CustomerHomeFragment is re-added. Any exception clears
     * "pageTitle" and finishes the activity.
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val mFragmentManager = parentFragmentManager
            mFragmentManager.beginTransaction()
            val navHostFragment = mFragmentManager.primaryNavigationFragment
            // This reads the companion's manager, so if setFragment was never called the lateinit
            // access throws here and the catch finishes the activity.
            manager.findFragmentByTag("productH")
            if (navHostFragment != null) {
                parentFragmentManager.beginTransaction().remove(navHostFragment).commit()
            } else {
                if (NewSharedPreference.getInstance().getString("from") == "home") {
                    val fragment = CustomerHomeFragment()
                    manager.beginTransaction().apply {
                        add(R.id.homeContainer, fragment, "productH")
                        // Making it primary lets the next back call find and remove it through
                        // primaryNavigationFragment.
                        setPrimaryNavigationFragment(fragment)
                        setReorderingAllowed(true)
                        // Runs synchronously and does not throw if the activity state has already
                        // been saved.
                        commitNowAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
            NewSharedPreference.getInstance().putString("pageTitle", "")
            requireActivity().finish()
        }
    }

    override fun remove(any: String) {
    }

    override fun searchClick(value_: String, text: String) {
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        @SuppressLint("StaticFieldLeak")
        private lateinit var manager: FragmentManager
        fun newInstance() = ProductListScreenFragment()
        /**
         * Must be called before the click helpers or onBackFragment. Until then every use of
         * manager throws.
         */
        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Throws UninitializedPropertyAccessException if setContext has not run yet.
         */
        fun getAppContext(): Context {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }

        // Editor action handler: consumes only the search action
        private fun onSetUiColorKey(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            return when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> true
                else -> false
            }
        }
        private fun onInitStatus(initializationStatus: InitializationStatus) {}
        /**
         * Opens BottomProductDetailsFragment with every field passed as a string argument. Any
         * exception, including an unset manager, is swallowed, so nothing opens and no error
         * surfaces.
         */
        fun _clickNormalProduct(
            id: String, sale_price: String, price: String, on_sale: String,
            tax_status: String, manage_stock: String, ams_price_to_display: String, name: String,
            short_description: String, related_ids: String, sku: String, description: String,
            regular_price: String, stock_status: String, average_rating: String,
            type: String, ams_product_discount_percentage: String, src: String,
            _stockQty: String, _backOrder: String, _ratingCount: String
        ) {
            try {
                // "isBottom" stays "1" while a pushed screen is open, and onBackFragment resets it
                // to "0".
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isProductListPage", "1")

                val arguments = Bundle()
                arguments.putString("_productId", id.toString())
                arguments.putString("_productSalePrice", sale_price.toString())
                arguments.putString("_productPrice", price.toString())
                arguments.putString("_taxStatus", tax_status.toString())
                arguments.putString("_onSale", on_sale.toString())
                arguments.putString("_manageStock", manage_stock.toString())
                arguments.putString("_productAmsPrice", ams_price_to_display.toString())
                arguments.putString(
                    "_productName",
                    name.toString()
                )
                arguments.putString(
                    "_productShortDescription",
                    short_description.toString()
                )
                arguments.putString(
                    "_relatedProductId",
                    related_ids.toString()
                )
                arguments.putString(
                    "_skuCode",
                    sku.toString()
                )
                arguments.putString(
                    "_mainDescription",
                    description.toString()
                )
                arguments.putString(
                    "_regularPrice",
                    regular_price.toString()
                )
                // This is the stock_status parameter. The fragment's field of the same name is not
                // reachable from the companion.
                arguments.putString(
                    "_stockStatus",
                    stock_status.toString()
                )
                arguments.putString(
                    "_rating",
                    average_rating.toString()
                )
                arguments.putString(
                    "_productType",
                    type.toString()
                )
                arguments.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                arguments.putString(
                    "_productAmsPrice",
                    ams_price_to_display.toString()
                )
                try {
                    arguments.putString(
                        "_stockQty",
                        _stockQty.toString()
                    )
                    arguments.putString(
                        "_backorder",
                        _backOrder.toString()
                    )
                } catch (e: Exception) {
                }
                try {
                    arguments.putString(
                        "_ratingCount",
                        _ratingCount
                    )
                } catch (e: Exception) {
                    arguments.putString(
                        "_ratingCount",
                        ""
                    )
                }


                try {
                    arguments.putString(
                        "_productImage",
                        src.toString()
                    )
                } catch (e: Exception) {
                    arguments.putString(
                        "_productImage",
                        ""
                    )
                }
                val fragment = BottomProductDetailsFragment()
                fragment.arguments = arguments
                val ft = manager.beginTransaction()
                val count = manager.backStackEntryCount
                // Adding on top of the back stack, rather than replacing, keeps the list
                // underneath. Back then pops only the details screen.
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragment, "OpenProduct")
                // The commit is asynchronous, so the fragment is attached on a later main-thread
                // pass.
                ft.commit()
            } catch (e: Exception) {

            }
        }

        /**
         * Opens the given link in CustomerPageDetailsCustomFragment under the "link" argument.
         * Unlike product clicks, it does not set "isProductListPage".
         */
        fun _clickProductWebView(string: String) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val arguments = Bundle()
                arguments.putString("link", string.toString())
                val fragmentListScreen = CustomerPageDetailsCustomFragment()
                fragmentListScreen.arguments = arguments
                val ft = manager.beginTransaction()
                val count = manager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragmentListScreen, "FirstFragment")
                ft.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

    }
}

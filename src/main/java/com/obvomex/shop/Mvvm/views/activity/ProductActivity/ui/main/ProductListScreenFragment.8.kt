package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.obvomex.shop.Mvvm.presenter.RemoveSearchItemClick
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * The cart badge of ProductListScreenFragment, waiting for the Room cart (AppDataBase,
 * CartTableEntity). When those build, these members move into the class in
 * ProductListScreenFragment.kt, onResume calls getDataFromCartTable() again, and this piece goes.
 */
@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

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

package com.obvomex.shop.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.obvomex.shop.RoomDatabase.AppDataBase
import com.obvomex.shop.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * The cart badge of CustomerBlogDetailsFragment, waiting for the Room cart (AppDataBase,
 * CartTableEntity). When those build, these members move into the class in
 * CustomerBlogDetailsFragment.kt and this piece goes.
 */
class CustomerBlogDetailsFragment : Fragment() {
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    private fun getDataFromCartTable() {
        // Handler() binds to the looper of the calling thread, so the cart rows, read on the io
        // scheduler, are applied on that thread.
        val h = Handler()
        var dbRoom: AppDataBase? = null

        dbRoom = AppDataBase.getAppDatabase(requireActivity())
        Observable.fromCallable {
            dbRoom?.roomDao()?.getProducts()
        }.doOnNext {

            h.post {

                // The list is rebuilt from scratch on each read, so it mirrors the table's rows,
                // one entry per row. The row count is shown, not summed quantities.
                arrCartData.clear()
                // With an empty table the marker is left untouched and keeps whatever it showed
                // before.
                if (!it!!.isEmpty()) {
                    var i = 0
                    while (i < it.size) {
                        val cartTableEntity2 = it[i]
                        val cartuplate = CartTableEntity(
                            cartTableEntity2.id,
                            cartTableEntity2.productID,
                            cartTableEntity2.productVariation,
                            cartTableEntity2.productNanme,
                            cartTableEntity2.productImage,
                            cartTableEntity2.productPrice,
                            cartTableEntity2.productSaleprice,
                            cartTableEntity2.stockQuantity,
                            cartTableEntity2.productManageStock,
                            cartTableEntity2.productSoldIndividually,
                            cartTableEntity2.productStatus,
                            cartTableEntity2.productOnsale,
                            cartTableEntity2.productQuantity,
                            cartTableEntity2.productCategory,
                            cartTableEntity2.productParent_id,
                            cartTableEntity2.productRewards,
                            cartTableEntity2.amsPriceToDisplay,
                            cartTableEntity2.variationId,
                            cartTableEntity2.status,
                            cartTableEntity2.virtual,
                            cartTableEntity2._productType,
                            cartTableEntity2._amsDiscountPercentage,
                            cartTableEntity2.regular_price,
                            cartTableEntity2._productRating,
                            cartTableEntity2._productDefault
                        )
                        var quantity2 = cartTableEntity2.productQuantity.toInt()
                        arrCartData!!.add(cartuplate)
                        Log.e("string", arrCartData.toString())

                        // If no item added in cart than cart box will be hidden.
                        if (arrCartData.isEmpty()) {
                            cartMarker!!.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            // This is updated on every pass, so after the loop the marker holds
                            // the total row count.
                            cartMarker!!.text = arrCartData.size.toString()
                        }
                        ++i
                    }
                }

            }



        }.subscribeOn(Schedulers.io())!!.observeOn(AndroidSchedulers.mainThread()).subscribe()


    }
}

/*
 * On the io scheduler, sums the cart, then asks the shipping endpoint for rates using the stored
 * shipping address, or the billing address when none is stored. Each rate becomes a radio button,
 * and a tap on one records it in chosen through methodclick. Continue saves chosen as JSON for the
 * payment step, and does so only once a rate has been picked. The request is disposed with the
 * activity.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.obvomex.shop.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.obvomex.shop.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.obvomex.shop.Mvvm.model.response.UserDetails.Shipping
import com.obvomex.shop.Mvvm.presenter.ShippingMethodsClick
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Checkout's shipping step: the methods the store offers for the order's address and the cart
 * (applicable-shipping-method), one of which must be chosen before Continue opens the payment
 * step. The choice is kept in the pref "shipping_method_response".
 */
class CustomerShippingMethodsActivity : AppCompatActivity(), ShippingMethodsClick {

    /**
     * Null until a rate is tapped, and Continue refuses to go on while it is null.
     */
    private var chosen: ShippingMethodsResponse? = null
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_shipping_methods)
        val prefs = NewSharedPreference.getInstance()
        // Gson returns null for the empty string stored when no shipping address was given, so
        // billing is used instead.
        val address = Gson().fromJson(prefs.getString("local_shipping_data"), Shipping::class.java)
            ?: Gson().fromJson(prefs.getString("local_billing_data"), Shipping::class.java)
        val group = findViewById<RadioGroup>(R.id.rg_shipping_methods)
        // The cart total is read from the database inside the Single, so it runs on the io
        // scheduler before the request.
        request = Single.fromCallable { cartTotal(this) }
            .flatMap {
                AmsServices().getApplicableShippingMethods(prefs.getString(Constants.getApplicableShippingApi),
                    ShippingMethodsRequest(address?.country?.toString().orEmpty(), address?.state?.toString().orEmpty(),
                        address?.postcode?.toString().orEmpty(), it))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ methods ->
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                // The buttons share one RadioGroup, so checking one unchecks the rest. A later tap
                // replaces chosen.
                methods.forEach { method ->
                    group.addView(RadioButton(this).apply {
                        text = getString(R.string.shipping_method_row, method.title, method.cost)
                        setOnClickListener {
                            // A cost that does not parse counts as 0.
                            methodclick(method.id.orEmpty(), method.method_id.orEmpty(), method.cost?.toFloatOrNull() ?: 0f, method.title.orEmpty())
                        }
                    })
                }
            }, {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
            })
        findViewById<Button>(R.id.btn_continue).setOnClickListener {
            if (chosen == null) {
                Toast.makeText(this, R.string.select_shipping_method, Toast.LENGTH_LONG).show()
            } else {
                prefs.putString("shipping_method_response", Gson().toJson(chosen))
                startActivity(Intent(this, CustomerPaymentMethodsActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    override fun methodclick(id: String, method_id: String, cost: Float, title: String) {
        // The cost comes back as the Float's text, so "10" from the server is stored as "10.0" and
        // later sent as the order's shipping total.
        chosen = ShippingMethodsResponse(id, method_id, title, cost.toString())
    }

    /**
     * Works on a whole activity so the DAO can be reached from a callable.
     */
    companion object {
        /** The cart's value: each row's price times its quantity. Reads the database, so not on the main thread. */
        fun cartTotal(activity: AppCompatActivity): Double =
            AppDataBase.getAppDatabase(activity)!!.roomDao().products.sumOf {
                (it.productPrice.toDoubleOrNull() ?: 0.0) * (it.productQuantity.toIntOrNull() ?: 0)
            }
    }
}

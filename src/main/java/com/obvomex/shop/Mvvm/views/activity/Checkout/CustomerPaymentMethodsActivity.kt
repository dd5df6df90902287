/*
 * Shows the payment gateways from CustomerPaymentMethodsViewModel in a compose view, and turns a
 * gateway pick into methodclick. methodclick builds the order JSON on the io scheduler from the
 * prefs and cart rows written by the earlier checkout steps, then posts it to the signed-in or
 * guest endpoint. Only on success does it delete the cart rows, clear the stored field answers and
 * hand the payment URL to the web view. orderCall is the single in-flight order: it blocks repeat
 * taps and is disposed with the activity.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.obvomex.baselibrary.payments.AMSPaymentsComposeView
import com.obvomex.shop.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.obvomex.shop.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.obvomex.shop.Mvvm.presenter.PaymentMethodsClick
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.CustomerPaymentMethodsViewModel
import com.obvomex.shop.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.obvomex.shop.R
import com.obvomex.shop.RoomDatabase.AppDataBase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import paymentmodels.AMSPaymentsListener
import paymentmodels.PaymentButtonConfig
import paymentmodels.PaymentMethodItem

/**
 * Checkout's payment step: the store's payment gateways (paymentgateways) in an
 * AMSPaymentsComposeView. Its button places the order with the cart's items, coupons and redeemed
 * points, the stored billing and shipping addresses and the chosen shipping method: createorder for
 * a signed-in customer, create-guest-order otherwise (with the summary's create-account choice).
 * The cart is emptied and the order's payment page opens.
 */
class CustomerPaymentMethodsActivity : AppCompatActivity(), PaymentMethodsClick {

    /**
     * Null before the first order attempt. While it is set and not yet disposed, further taps are
     * ignored.
     */
    private var orderCall: Disposable? = null

    override fun onDestroy() {
        orderCall?.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_methods)
        val paymentsView = findViewById<AMSPaymentsComposeView>(R.id.payments_view)
        paymentsView.setListener(object : AMSPaymentsListener {
            // Each pick passes the gateway's id and title straight to methodclick, which places
            // the order at once.
            override fun onPaymentSelected(item: PaymentMethodItem) = methodclick(item.id, item.title)
        })
        val viewModel = ViewModelProvider(this)[CustomerPaymentMethodsViewModel::class.java]
        // Gateways missing an id or title are shown with "" in that slot.
        viewModel.paymentOtionsResponse.observe(this) { methods ->
            paymentsView.updateData(ArrayList(methods.map { PaymentMethodItem(it.id.orEmpty(), it.title.orEmpty()) }),
                PaymentButtonConfig(buttonText = getString(R.string.place_order)))
        }
        viewModel.getPaymentMethods(NewSharedPreference.getInstance().getString(Constants.getPaymentGateWayApi))
    }

    /** Places the order paid with the chosen gateway. */
    override fun methodclick(id: String, title: String) {
        // The disposable from subscribe reports disposed once the Single finishes, so a tap after
        // a success or failure can place the order again.
        if (orderCall?.isDisposed == false) return
        val prefs = NewSharedPreference.getInstance()
        val loggedIn = prefs.getString(Constants.isLoginCustomer) == "1"
        // Only the DAO is obtained here; the cart rows are read inside the callable, on the io
        // scheduler.
        val dao = AppDataBase.getAppDatabase(this)!!.roomDao()
        // The whole order JSON is built lazily on subscription, so the database and prefs reads
        // run off the main thread.
        orderCall = Single.fromCallable {
            val order = JsonObject()
            order.addProperty("payment_method", id)
            order.addProperty("payment_method_title", title)
            val billing = Gson().fromJson(prefs.getString("local_billing_data"), JsonObject::class.java)
            order.add("billing", billing)
            // An empty shipping pref, which the checkout stores when no shipping address was
            // given, makes the billing address serve as the shipping address too.
            order.add("shipping", prefs.getString("local_shipping_data").takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, JsonObject::class.java) } ?: billing)
            order.add("line_items", JsonArray().apply {
                dao.products.forEach {
                    add(JsonObject().apply {
                        // Ids or quantities that do not parse are written as JSON null. A missing
                        // variation becomes 0.
                        addProperty("product_id", it.productID.toIntOrNull())
                        addProperty("variation_id", it.variationId.toIntOrNull() ?: 0)
                        addProperty("quantity", it.productQuantity.toIntOrNull())
                    })
                }
            })
            // The custom checkout's answers besides the addresses.
            prefs.getString("checkout_fields_answers").takeIf { it.isNotEmpty() }
                ?.let { order.add("meta_data", Gson().fromJson(it, JsonArray::class.java)) }
            // The coupons the cart applied, as the cart's checkout stored their codes.
            Gson().fromJson(prefs.getString("coupons"), Array<String>::class.java)?.let { codes ->
                order.add("coupon_lines", JsonArray().apply { codes.forEach { add(JsonObject().apply { addProperty("code", it) }) } })
            }
            // The points the cart redeemed, as what they take off, and a guest's create-account choice.
            order.addProperty("rewards_discount", prefs.getString("rewards_discount").ifEmpty { "0" })
            // Written for signed-in orders as well; it is the value the summary stored.
            order.addProperty("create_account", prefs.getBoolean("create_account"))
            // An empty pref yields null from Gson, and then the order carries no shipping_lines.
            // instance_id takes the rate's id, and total takes its cost string, such as "5.0".
            Gson().fromJson(prefs.getString("shipping_method_response"), ShippingMethodsResponse::class.java)?.let {
                order.add("shipping_lines", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("method_id", it.method_id)
                        addProperty("instance_id", it.id)
                        addProperty("method_title", it.title)
                        addProperty("total", it.cost)
                    })
                })
            }
            order
        }.flatMap {
            // The login flag read before the call decides the endpoint: "1" means createorder,
            // anything else the guest order.
            if (loggedIn) AmsServices().getCreateOrder(prefs.getString(Constants.getCreateOrderApi), it)
            else AmsServices().getCreateGuestOrder(prefs.getString(Constants.getCreateGuestOrderApi), it)
        }.doOnSuccess {
            // Runs on the io thread and only after a successful response, so a failed order keeps
            // the cart and the custom answers for another try.
            dao.products.forEach { dao.delete(it) }
            prefs.putString("checkout_fields_answers", "")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ order ->
                startActivity(Intent(this, CustomerPaymentWebviewActivity::class.java)
                    .putExtra("url", order.order_checkout_payment_url ?: order.payment_url)
                    .putExtra("order_id", order.id))
                // Finishing removes this step from the back stack, so Back from the payment page
                // does not return to a form for an order already placed.
                finish()
            }, { e ->
                val message = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
                    try {
                        Gson().fromJson(it, CustomerCreateOrderResponse::class.java).message
                    } catch (parseError: Exception) {
                        // A body that is not that JSON falls through to the exception's own
                        // message.
                        null
                    }
                }
                // The cart and prefs are left untouched, so the order can be placed again from
                // this screen.
                Toast.makeText(this, message ?: e.message, Toast.LENGTH_LONG).show()
            })
    }
}

package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.shop.ui2.AddressFragment
import app.viewmodel.LoadingStateViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import app.shop.ui2.BillingDetailsFragment
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.R
import androidx.lifecycle.ViewModelProvider
import io.reactivex.schedulers.Schedulers

/**
 * Checkout from the cart: hosts the billing form (BillingDetailsFragment), the address summary
 * (AddressFragment) and the shipping form (AddressFragment2); the account's addresses open in it
 * too. The store settings the
 * form reads are fetched first when the app has none yet.
 */
class CustomerNormalCheckout : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        if (NewSharedPreference.getInstance().getString("responseSettingData").isEmpty()) {
            val settings = ViewModelProvider(this)[SettingViewModel::class.java]
            settings.customerSettingModel.observe(this) { showBilling() }
            settings.fetchSetingData()
        } else {
            showBilling()
        }
    }

    /** The billing form; opened with "my_address" (the account's Address row), the address summary. */
    private fun showBilling() {
        if (supportFragmentManager.findFragmentById(R.id.containerCheckout) == null) {
            val first = if (intent.getBooleanExtra("my_address", false)) AddressFragment() else BillingDetailsFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerCheckout, first, "Billing").commit()
        }
    }

    /** Shows [fragment] in place of the current step; Back returns to that step. */
    fun openFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.containerCheckout, fragment).addToBackStack(null).commit()
    }

    /**
     * After the addresses: the shipping method. With the summary's update-profile option ticked
     * (isSubmitting), the checkout's addresses are saved to the signed-in customer's profile first;
     * its create-account option (isRefreshing) is kept for the guest order.
     */
    fun openNextStep() {
        NewSharedPreference.getInstance().putBoolean("create_account", ViewModelProvider(this)[LoadingStateViewModel::class.java].isRefreshing.value == true)
        if (ViewModelProvider(this)[LoadingStateViewModel::class.java].isSubmitting.value == true) {
            val prefs = NewSharedPreference.getInstance()
            val addresses = JsonObject()
            addresses.add("billing", Gson().fromJson(prefs.getString("local_billing_data"), JsonObject::class.java))
            prefs.getString("local_shipping_data").takeIf { it.isNotEmpty() }
                ?.let { addresses.add("shipping", Gson().fromJson(it, JsonObject::class.java)) }
            AmsServices().updateBillingDetails(prefs.getString(Constants.getUserProfileApi), addresses)
                .subscribeOn(Schedulers.io())
                .subscribe({ prefs.putString("user_profile_data", Gson().toJson(it)) }, { it.printStackTrace() })
        }
        startActivity(Intent(this, CustomerShippingMethodsActivity::class.java))
    }
}

package com.obvomex.shop.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.shop.ui2.BillingDetailsFragment
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.R
import androidx.lifecycle.ViewModelProvider

/**
 * Checkout from the cart: hosts the billing form (BillingDetailsFragment) and the address summary
 * (AddressFragment). The store settings the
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

    private fun showBilling() {
        if (supportFragmentManager.findFragmentById(R.id.containerCheckout) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerCheckout, BillingDetailsFragment.newInstance(), "Billing").commit()
        }
    }

    /** Shows [fragment] in place of the current step; Back returns to that step. */
    fun openFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.containerCheckout, fragment).addToBackStack(null).commit()
    }

    /** After the addresses: the shipping method. */
    fun openNextStep() {
        startActivity(Intent(this, CustomerShippingMethodsActivity::class.java))
    }
}

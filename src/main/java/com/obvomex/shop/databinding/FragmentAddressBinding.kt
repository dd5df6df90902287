/*
 * Wraps a view that is already inflated: bind looks up each child once, in the constructor, and
 * the fields keep those same views for the binding's whole life. The binding never inflates
 * anything, so the caller must inflate the layout and pass its root.
 */
package com.obvomex.shop.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R

/** The views of R.layout.fragment_address that the address summary (AddressFragment) uses. */
class FragmentAddressBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Every lookup runs while the binding is built, in declaration order. The fields are non-null
     * and typed, so a missing id or a view of another class makes construction throw.
     */
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.ams_title_bar)
    val tvBillingName: TextView = rootView.findViewById(R.id.tv_billing_name)
    val tvBillingCompany: TextView = rootView.findViewById(R.id.tv_billing_company)
    val tvBillingEmail: TextView = rootView.findViewById(R.id.tv_billing_email)
    val tvBillingPhone: TextView = rootView.findViewById(R.id.tv_billing_phone)
    val tvBillingAddress: TextView = rootView.findViewById(R.id.tv_billing_address)
    val ivEditBilling: ImageView = rootView.findViewById(R.id.iv_edit_billing)
    val tvShippingName: TextView = rootView.findViewById(R.id.tv_shipping_name)
    val tvShippingCompany: TextView = rootView.findViewById(R.id.tv_shipping_company)
    val tvShippingAddress: TextView = rootView.findViewById(R.id.tv_shipping_address)
    val ivEditShipping: ImageView = rootView.findViewById(R.id.iv_edit_shipping)
    /**
     * The create-account and update-account containers, and the button container, are typed as
     * plain View, so any view class fits, but only the View API is reachable without a cast.
     */
    val clCreateAccount: View = rootView.findViewById(R.id.cl_create_account)
    val ivCreateAccount: ImageView = rootView.findViewById(R.id.iv_create_account)
    val clUpdateAccount: View = rootView.findViewById(R.id.cl_update_account)
    val ivUpdateAccount: ImageView = rootView.findViewById(R.id.iv_update_account)
    val clButtonAction: View = rootView.findViewById(R.id.cl_button_action)
    val amsButton: AMSButtonView = rootView.findViewById(R.id.ams_button)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    /**
     * Returns the very view that was passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The constructor is private, so this is the only way to build the binding. The view is
         * searched, not inflated, so it must be the inflated root or an ancestor of every id.
         */
        fun bind(view: View) = FragmentAddressBinding(view)
    }
}

/*
 * The order id from the host's intent is sent once to CustomerOrderDetailsViewModel. Its
 * orderDetails LiveData fills the screen through show, and its loading LiveData swaps the spinner
 * for the error text. Both are observed with the view's lifecycle, so a retained view model hands
 * its last order to a recreated view without a new request.
 */
package com.obvomex.shop.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.obvomex.shop.Mvvm.viewmodel.CustomerOrderDetailsViewModel
import com.obvomex.shop.R
import com.google.gson.JsonObject

/**
 * One order in CustomerMyOrderDetailsActivity, by the "order_id" of the host's "extra" bundle:
 * status and date, each item with its quantity and total, shipping, the order total, the payment
 * method and both addresses. An order the store does not give this customer shows an error.
 */
class CustomerOrderDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_order_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { requireActivity().finish() }
        // A missing bundle or key gives null, which is still sent as the order id below.
        val orderId = requireActivity().intent.getBundleExtra("extra")?.getString("order_id")
        view.findViewById<TextView>(R.id.tv_order_number).text = getString(R.string.order_number, orderId)
        val viewModel = ViewModelProvider(this)[CustomerOrderDetailsViewModel::class.java]
        viewModel.orderDetails.observe(viewLifecycleOwner) { show(view, it) }
        // The view model drops loading to false only when the request fails.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (!loading) {
                view.findViewById<View>(R.id.progress_bar).visibility = View.GONE
                view.findViewById<View>(R.id.tv_error).visibility = View.VISIBLE
            }
        }
        // Requested only on first creation; after recreation the retained view model redelivers
        // what it already holds.
        if (savedInstanceState == null) {
            // The body is {"order_id": id}; Gson stores a null id as a JSON null.
            viewModel.getOrderDetail(JsonObject().apply { addProperty("order_id", orderId) })
        }
    }

    private fun show(view: View, order: CustomerMyOrdersModel) {
        view.findViewById<View>(R.id.progress_bar).visibility = View.GONE
        val currency = order.currency_symbol.orEmpty()
        // Keeps only the part of the timestamp before 'T'; a value without 'T' is shown whole.
        view.findViewById<TextView>(R.id.tv_order_date).text = order.date_created?.substringBefore('T')
        // Capitalises the first letter only, so "processing" becomes "Processing".
        view.findViewById<TextView>(R.id.tv_order_status).text = order.status?.replaceFirstChar { it.uppercase() }
        val items = view.findViewById<LinearLayout>(R.id.ll_order_items)
        // Cleared first so a second delivery of the order does not repeat its items.
        items.removeAllViews()
        for (item in order.line_items.orEmpty()) {
            // An item "Mug" with quantity 2 and total "18.00" in "$" shows as "Mug × 2   $18.00".
            items.addView(TextView(requireContext()).apply { text = "${item.name} × ${item.quantity}   $currency${item.total}" })
        }
        // The symbol is joined to the raw total, so a null total shows as the symbol followed by
        // "null".
        view.findViewById<TextView>(R.id.tv_shipping_total).text = getString(R.string.shipping_total, currency + order.shipping_total)
        view.findViewById<TextView>(R.id.tv_order_total).text = getString(R.string.order_total, currency + order.total)
        view.findViewById<TextView>(R.id.tv_payment_method).text = getString(R.string.payment_method, order.payment_method_title)
        view.findViewById<TextView>(R.id.tv_billing_address).text = address(order.billing)
        view.findViewById<TextView>(R.id.tv_shipping_address).text = address(order.shipping)
    }

    private fun address(address: CustomerMyOrdersModel.Address?): String = address?.run {
        // Four lines: name, street, city with postcode, and country. A null field prints as
        // "null", and a missing address gives an empty string.
        listOf("$first_name $last_name", address_1, "$city $postcode", country).joinToString("\n")
    }.orEmpty()

    companion object {
        fun newInstance(): Fragment {
            return CustomerOrderDetailsFragment()
        }
    }
}

/*
 * Shows the paged orders that a PagingDataAdapter receives, matched across pages by Diff. The two
 * callbacks are fields that are set after injection: while clickOrderDetails is null a row tap
 * does nothing, and onPayClick does nothing until it is replaced. Each bind formats one order and
 * wires both the row tap and the Pay button.
 */
package com.obvomex.shop.Mvvm.adapter.MyOrders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.obvomex.shop.Mvvm.presenter.ClickOrderDetails
import com.obvomex.shop.R
import shop.listeners.PaymentLinkClickListener
import javax.inject.Inject

/**
 * The rows of the customer's orders: number, date, status, items and total. A row opens the
 * order through [clickOrderDetails]; a pending order's Pay button hands the order to [onPayClick]
 * through PaymentLinkClickListener.
 */
class MyOrderListPageAdapter @Inject constructor() :
    PagingDataAdapter<CustomerMyOrdersPaggerModel, MyOrderListPageAdapter.OrderViewHolder>(Diff()) {

    /**
     * When this is null, taps on a row are ignored.
     */
    var clickOrderDetails: ClickOrderDetails? = null

    /** Opens the payment page of the order; the Boolean says the payment was asked for. */
    @JvmField
    var onPayClick: (CustomerMyOrdersPaggerModel, Boolean) -> Unit = { _, _ -> }

    /**
     * The views are looked up once per holder and reused each time the holder is bound again.
     */
    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tv_order_number)
        val date: TextView = view.findViewById(R.id.tv_order_date)
        val status: TextView = view.findViewById(R.id.tv_order_status)
        val items: TextView = view.findViewById(R.id.tv_order_items)
        val total: TextView = view.findViewById(R.id.tv_order_total)

        @JvmField
        val paymentView: AMSButtonView = view.findViewById(R.id.paymentView)
    }

    /** Orders are the same row when their ids are. */
    class Diff : DiffUtil.ItemCallback<CustomerMyOrdersPaggerModel>() {
        /**
         * Rows are matched by order id, so an order that moves to another position keeps its row.
         */
        override fun areItemsTheSame(oldItem: CustomerMyOrdersPaggerModel, newItem: CustomerMyOrdersPaggerModel) =
            oldItem.id == newItem.id

        /**
         * Only status and total are compared. A change to the date or the items alone does not
         * rebind the row.
         */
        override fun areContentsTheSame(oldItem: CustomerMyOrdersPaggerModel, newItem: CustomerMyOrdersPaggerModel) =
            oldItem.status == newItem.status && oldItem.total == newItem.total
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_my_orders_item, parent, false))

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet; the row then keeps
        // whatever it showed before.
        val order = getItem(position) ?: return
        val context = holder.itemView.context
        holder.number.text = context.getString(R.string.order_number, order.id.toString())
        // Keeps the part of the timestamp before the T, which is the date. A null date leaves the
        // text empty.
        holder.date.text = order.date_created?.substringBefore('T')
        // Capitalises only the first letter, so "processing" shows as "Processing".
        holder.status.text = order.status?.replaceFirstChar { it.uppercase() }
        // Items are joined with the default ", " separator, as in "Shirt × 2, Cap × 1". A null
        // list gives empty text.
        holder.items.text = order.line_items.orEmpty().joinToString { "${it.name} × ${it.quantity}" }
        // A missing currency symbol leaves only the total.
        holder.total.text = "${order.currency_symbol.orEmpty()}${order.total}"
        holder.itemView.setOnClickListener { clickOrderDetails?.clickOrderList(order.id.toString()) }
        // Only the exact status "pending" shows the button. Visibility is set on every bind, so a
        // recycled row never keeps a Pay button from another order.
        holder.paymentView.visibility = if (order.status == "pending") View.VISIBLE else View.GONE
        holder.paymentView.setText(context.getString(R.string.pay))
        // A new listener is built on every bind, holding this order, its holder, the button and
        // this adapter.
        holder.paymentView.setOnClickListener(PaymentLinkClickListener(order, holder, holder.paymentView, this))
    }
}

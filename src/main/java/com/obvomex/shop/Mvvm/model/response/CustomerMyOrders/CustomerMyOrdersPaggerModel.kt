package com.obvomex.shop.Mvvm.model.response.CustomerMyOrders

/**
 * One order of a page of the customer's orders list. An order that still waits for payment
 * carries the page to pay it (order_checkout_payment_url, else payment_url).
 */
class CustomerMyOrdersPaggerModel {
    var id: Int? = null
    var status: String? = null
    var date_created: String? = null
    var currency_symbol: String? = null
    var total: String? = null
    var line_items: List<CustomerMyOrdersModel.LineItem>? = null
    var payment_url: String? = null
    var order_checkout_payment_url: String? = null
}

package com.obvomex.shop.Mvvm.model.response.CustomerMyOrders

/**
 * One customer order, from the orders list or the order-details request: its state, line items,
 * totals (strings, as the store sends them) and the billing and shipping addresses.
 */
class CustomerMyOrdersModel {
    var id: Int? = null
    var status: String? = null
    var date_created: String? = null
    var currency_symbol: String? = null
    var payment_method_title: String? = null
    var shipping_total: String? = null
    var total: String? = null
    var line_items: List<LineItem>? = null
    var billing: Address? = null
    var shipping: Address? = null

    /** One product line of an order. */
    class LineItem {
        var name: String? = null
        var quantity: Int? = null
        var total: String? = null
    }

    /** A billing or shipping address. */
    class Address {
        var first_name: String? = null
        var last_name: String? = null
        var address_1: String? = null
        var city: String? = null
        var postcode: String? = null
        var country: String? = null
    }
}

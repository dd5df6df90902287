package com.obvomex.shop.Mvvm.model.response.CustomerMyOrders

/**
 * One customer order, from the orders list or the order-details request. No caller reads a field
 * yet, so Gson skips the keys and the cached JSON is an empty object.
 */
class CustomerMyOrdersModel

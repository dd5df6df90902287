package com.obvomex.shop.Mvvm.model.response.CustomerMyOrders

/**
 * One order of a page of the customer's orders list. No compiled caller reads a field yet, so
 * Gson skips the keys.
 */
class CustomerMyOrdersPaggerModel

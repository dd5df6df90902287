package com.obvomex.shop.Mvvm.model.request.ApplicableShippingMethodsRequest

/**
 * Body of the applicable-shipping-methods request. No caller builds one yet, so it has no fields
 * and is sent as an empty object.
 */
class ShippingMethodsRequest

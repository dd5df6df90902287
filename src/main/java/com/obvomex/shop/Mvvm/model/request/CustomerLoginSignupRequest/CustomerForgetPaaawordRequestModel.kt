package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the customer lost-password request. No caller builds one yet, so it has no fields and is
 * sent as an empty object.
 */
class CustomerForgetPaaawordRequestModel

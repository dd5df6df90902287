package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the customer register request. No caller builds one yet, so it has no fields and is
 * sent as an empty object.
 */
class CustomerRegisterRequestModel

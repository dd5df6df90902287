package com.obvomex.shop.Mvvm.model.request.CustomerChangePasswordRequest

/**
 * Body of the customer change-password request. No caller builds one yet, so it has no fields and
 * is sent as an empty object.
 */
class CustomerChangePasswordRequest

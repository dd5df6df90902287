package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the verify-user request that checks whether an account exists. No caller builds one
 * yet, so it has no fields and is sent as an empty object.
 */
class CustomerUserVerifyRequest

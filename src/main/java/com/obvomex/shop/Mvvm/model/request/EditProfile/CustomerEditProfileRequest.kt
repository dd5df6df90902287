package com.obvomex.shop.Mvvm.model.request.EditProfile

/**
 * Body of the edit-profile request. No caller builds one yet, so it has no fields and is sent as
 * an empty object.
 */
class CustomerEditProfileRequest

package com.obvomex.shop.Mvvm.model.request.EditProfile

/** Body of the edit-profile request: the customer's new first and last name. */
data class CustomerEditProfileRequest(
    val first_name: String,
    val last_name: String
)

package com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest

/**
 * Body of the customer login request. For a password login the social fields are empty; for a
 * social login social_id, login_type and social_access_token carry the provider's answer.
 */
data class CustomerLoginRegisterRequestModel(
    val username: String? = null,
    val password: String? = null,
    val social_id: String? = null,
    val login_type: String? = null,
    val social_access_token: String? = null
)

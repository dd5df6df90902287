package com.obvomex.shop.Mvvm.model.response.CountryDataResponse

/**
 * One country the store sells to. The checkout filters compare its code with the countries the
 * store settings exclude.
 */
data class CustomerCountryDataResponse(
    val code: String? = null
)

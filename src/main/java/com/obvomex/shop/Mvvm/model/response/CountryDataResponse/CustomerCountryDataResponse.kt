package com.obvomex.shop.Mvvm.model.response.CountryDataResponse

/**
 * One country the store sells to, with its states. The checkout filters compare its code with
 * the countries the store settings exclude; the billing form lists its name and its states.
 */
data class CustomerCountryDataResponse(
    val code: String? = null,
    val name: String? = null,
    val states: List<State>? = null
) {
    /** One state of a country: its code, sent with an address, and its name, shown. */
    data class State(val code: String? = null, val name: String? = null)
}

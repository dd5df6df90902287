/*
 * Predicate true for each country whose code differs from countryCode; a null code never matches,
 * so it is kept.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

internal class CustomerCustomCheckoutCountryFilter(private val countryCode: String) :
    (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        return !country.code.equals(
            countryCode
        )
    }


}

/*
 * Predicate that keeps every country whose code differs from the given one.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

internal class CustomerNormalCheckoutShippingFieldsCodeFilter(val code: String) :
    (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // Case-sensitive, and a null country code never matches, so that country is kept.
        return country.code.equals(code).not()
    }
}

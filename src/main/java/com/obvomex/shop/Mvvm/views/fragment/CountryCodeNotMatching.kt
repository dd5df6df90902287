/*
 * Predicate for filtering country lists: returns true for each country whose code differs from the
 * code given at construction.
 */
package com.obvomex.shop.Mvvm.views.fragment

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

class CountryCodeNotMatching(private val code : String) : (CustomerCountryDataResponse) -> Boolean {
    override
    fun invoke(country: CustomerCountryDataResponse): Boolean {
           return !country.code.equals(code)
    }
}

/*
 * Predicate that keeps every country whose code does not equal the setting response's value.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse

internal class CustomerNormalCheckoutMYAddressSettingFilter(private val response: SettingResponse) :
    (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // The non-null assertion makes a country without a code throw, so every code must be set.
        return country.code!! != response.value
    }
}

/*
 * Predicate that keeps countries whose code differs from the setting's value, which is read on
 * each call.
 */
package com.obvomex.shop.Mvvm.views.fragment

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse

class CountryCodeNotSettingValue(private val setting: SettingResponse) :
    (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // The !! throws NullPointerException for a country with a null code, which aborts the
        // whole filter call.
        return !country.code!!.equals(setting.value)
    }
}

/*
 * Predicate that is true for each country whose code differs from the setting's value, so
 * filtering drops that one country.
 */
package com.obvomex.shop.Mvvm.views.activity.Checkout

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse

internal class CustomerCustomCheckoutCountryCodeFilter(wcExceptIT: SettingResponse) :
    (CustomerCountryDataResponse) -> Boolean {

    private val wcExceptIT: SettingResponse


    init {
        this.wcExceptIT = wcExceptIT
    }

    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // A null country code makes !! throw.
        return !country.code!!.equals(
            wcExceptIT.value
        )
    }


}

/*
 * Predicate matching country entries whose code equals the code fixed at construction.
 */
package app.shop.ui2

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse as CountryDataItem

class CountryCodeMatcher(private val countryCode: String) : (CountryDataItem) -> Boolean {
    override fun invoke(item: CountryDataItem): Boolean = item.code == countryCode
}

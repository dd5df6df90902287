/*
 * Matches country entries against the code in a shared reference, read anew on each call so later
 * updates apply.
 */
package app.shop.ui2

import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse as CountryDataItem
import kotlin.jvm.internal.Ref

class CountryCodeRefMatcher(private val codeRef: Ref.ObjectRef<String>) : (CountryDataItem) -> Boolean {
    override fun invoke(item: CountryDataItem): Boolean = item.code == codeRef.element
}

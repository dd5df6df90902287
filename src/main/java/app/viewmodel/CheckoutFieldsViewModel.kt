/*
 * Holds checkout form state: custom fields filled by fetchCustomFields, a LiveData of states, and
 * a country list with the chosen country name. getCountryStates searches that list for the chosen
 * country and returns its states. _countryData must be assigned before getCountryStates can return
 * anything beyond its default pair.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.CheckoutFieldsRepository
import app.util.Resource
import com.obvomex.shop.network.models.checkoutFields.CheckoutFieldData
import com.obvomex.shop.network.models.countries.CountryDataItem
import com.obvomex.shop.network.models.countries.State

class CheckoutFieldsViewModel(
    val repository: CheckoutFieldsRepository
) : ViewModel() {
    //country list paired with the selected country name
    lateinit var _countryData: Pair<List<CountryDataItem>, String>

    val checkoutFields: MutableLiveData<Resource<CheckoutFieldData>> = MutableLiveData()
    val states = MutableLiveData<ArrayList<State>>()

    //states of the selected country, paired with the country name
    fun getCountryStates(): Pair<ArrayList<State>?, String> {
        var listOfState: Pair<ArrayList<State>?, String> = Pair(null, "")

        // Before _countryData is assigned, the default pair is returned: a null list and an empty
        // name.
        if (::_countryData.isInitialized) {
            val gotCountry = _countryData.second
            val gotData = _countryData.first
            // The match is exact and case-sensitive. With countries [A, B] and selection "B", the
            // filter leaves [B], and only the first match is used.
            val getNewData = gotData.filter {
                it.name == gotCountry
            }

            if (getNewData.isNotEmpty()) {
                //states of the first matching country
                val getState = getNewData.first().states as ArrayList<State>
                listOfState = Pair(getState, gotCountry)
            } else {
                // A selected name not found in the list still comes back, paired with a null state
                // list.
                listOfState = Pair(null, gotCountry)
            }
        }

        return listOfState
    }

}

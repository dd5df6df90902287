/*
 * Holds the cart repository and two observable results, which the cart country and points
 * extension functions fill with Resource-wrapped responses.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource
import app.repository.CartRepository
import com.obvomex.shop.network.models.countries.CountryData
import com.obvomex.shop.network.models.rewards.RewardsData

class CartViewModel(val repository: CartRepository): ViewModel() {
    val rewardsResult = MutableLiveData<Resource<RewardsData?>>()
    val countryResult = MutableLiveData<Resource<CountryData?>>()
}

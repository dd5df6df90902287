/*
 * Holds two Resource-wrapped LiveData slots, one for rewards data and one for the list of reward
 * discounts. The repository stays private to this class.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.RewardsRepository
import app.util.Resource
import com.obvomex.shop.network.models.rewards.RewardDiscountModel
import com.obvomex.shop.network.models.rewards.RewardsData

class RewardsViewModel constructor(
    private val repository: RewardsRepository,
) : ViewModel() {
    val rewardsData : MutableLiveData<Resource<RewardsData>> = MutableLiveData()
    val rewardDiscounts : MutableLiveData<Resource<List<RewardDiscountModel>>> = MutableLiveData()
}

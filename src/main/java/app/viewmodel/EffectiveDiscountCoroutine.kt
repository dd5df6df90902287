/*
 * Asks the rewards repository for the discounts that apply to id and list. It stores the Resource
 * from BaseRepository.safeApiCall in rewardDiscounts.
 */
package app.viewmodel

import app.shop.ui.BaseRepository
import com.obvomex.shop.network.models.rewards.EffectiveRewardsDiscountModel

class EffectiveDiscountCoroutine(
    private val viewModel: RewardsViewModel,
    private val id: String,
    private val list: EffectiveRewardsDiscountModel
) {
    suspend operator fun invoke() {
        val liveData = viewModel.rewardDiscounts
        // The request body is passed through unchanged as an EffectiveRewardsDiscountModel.
        val result = BaseRepository.safeApiCall { viewModel.repository.getEffectiveRewardDiscounts(id, list) }
        liveData.value = result
    }
}

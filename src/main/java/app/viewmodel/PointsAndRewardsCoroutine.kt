/*
 * Loads points and rewards for id and publishes the Resource from BaseRepository.safeApiCall to
 * the rewards view model's rewardsData.
 */
package app.viewmodel

import app.shop.ui.BaseRepository

class PointsAndRewardsCoroutine(
    private val viewModel: RewardsViewModel,
    private val id: String
) {
    suspend operator fun invoke() {
        val liveData = viewModel.rewardsData
        val result = BaseRepository.safeApiCall { viewModel.repository.getPointsAndRewards(id) }
        liveData.value = result
    }
}

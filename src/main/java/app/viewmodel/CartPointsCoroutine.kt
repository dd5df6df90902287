/*
 * Fetches rewards points with the given token through the cart repository and publishes the
 * wrapped result to rewardsResult.
 */
package app.viewmodel

import app.repository.RewardsPointsContinuation
import app.shop.ui.BaseRepository

suspend fun CartViewModel.cartPointsCoroutine(authToken:String){
    rewardsResult.value = BaseRepository.safeApiCall(
        RewardsPointsContinuation(repository, authToken)
    )
}

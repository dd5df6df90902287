/*
 * Holds the repository and four LiveData channels of Resource-wrapped results. Top-level suspend
 * functions such as registerUser call the repository through safeApiCall and assign the result to
 * one of these channels. Screens observe those channels to receive the results.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ShopRepository
import app.state.Resource
import com.obvomex.shop.network.models.authCookies.AuthCookiesData
import com.obvomex.shop.network.models.login.LoginData
import com.obvomex.shop.network.models.userProfile.UserProfileData

class AdditionalFieldViewModel(
    val repository: ShopRepository,
) : ViewModel() {
    val userProfileLiveData = MutableLiveData<Resource<UserProfileData?>>()
    val loginLiveData = MutableLiveData<Resource<LoginData?>>()
    val authCookiesLiveData = MutableLiveData<Resource<AuthCookiesData?>>()
    val profileUpdateLiveData = MutableLiveData<Resource<UserProfileData?>>()
}

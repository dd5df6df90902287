/*
 * Drives login, registration and user verification through ApiRepositoryAlt. Each public method
 * launches a coroutine on viewModelScope that calls a matching fetch extension, which awaits the
 * repository call wrapped by BaseRepository.safeApiCall and then sets the matching result LiveData
 * on the main thread. The three calls are independent of one another, so no call order is
 * required, and repeated calls each launch their own coroutine.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ApiRepositoryAlt
import com.obvomex.shop.network.models.authCookies.AuthCookiesData
import com.obvomex.shop.network.models.login.LoginData
import com.obvomex.shop.network.models.login.VerifyUserData
import com.obvomex.shop.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch
import network.Resource

class LoginViewModel(val repository: ApiRepositoryAlt) : ViewModel() {
    val verifyUserResult = MutableLiveData<Resource<VerifyUserData>>()
    val loginResult = MutableLiveData<Resource<LoginData>>()
    val registerResult = MutableLiveData<Resource<LoginData>>()
    val userProfileResult = MutableLiveData<Resource<UserProfileData>>()
    val authCookiesResult = MutableLiveData<Resource<AuthCookiesData>>()

    fun performLogin(url: String, loginParams: HashMap<String, String>) {
        viewModelScope.launch { fetchPerformLogin(url, loginParams) }
    }

    /**
     * loginParams is forwarded as the password argument of fetchRegisterUser.
     */
    fun registerUser(url: String, loginParams: String, registerNonce: String) {
        viewModelScope.launch { fetchRegisterUser(url, loginParams, registerNonce) }
    }

    fun verifyUser(username: String, signature: String) {
        viewModelScope.launch { fetchVerifyUser(username, signature) }
    }

}

/*
 * Holds the profile repository and one observable result per profile request. changePassword and
 * editProfile launch their own coroutines, while the other requests are suspend extension
 * functions in this package. Each request passes a continuation around the repository to
 * BaseRepository.safeApiCall and stores the returned Resource in its matching LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.Resource
import app.repository.ChangePasswordContinuation
import app.repository.EditProfilePresenter
import app.repository.EditUserProfileContinuation
import app.shop.ui.BaseRepository
import com.obvomex.shop.network.models.changePassword.ChangePasswordData
import com.obvomex.shop.network.models.countries.CountryData
import com.obvomex.shop.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class ProfileViewModel(val repository: EditProfilePresenter): ViewModel() {
    val userProfileResult = MutableLiveData<Resource<UserProfileData?>>()
    val changePasswordResult = MutableLiveData<Resource<ChangePasswordData?>>()
    val editProfileResult = MutableLiveData<Resource<UserProfileData?>>()
    val countryDataResult = MutableLiveData<Resource<CountryData?>>()
    val deleteUserResult = MutableLiveData<Resource<UserProfileData?>>()

    fun changePassword(siteId:String,token:String,params:HashMap<String,String>){
        // viewModelScope cancels this request when the ViewModel is cleared, and it runs on the
        // main dispatcher, which setting LiveData.value requires.
        viewModelScope.launch {
            changePasswordResult.value = BaseRepository.safeApiCall(
                ChangePasswordContinuation(repository,siteId, token,params)
            )
        }
    }

    /**
     * Unlike changePassword, this returns the launched Job, so a caller can cancel or join it.
     */
    fun editProfile(siteId: String, token: String, params:HashMap<String, Any>) = viewModelScope.launch {
        editProfileResult.value = BaseRepository.safeApiCall(
            EditUserProfileContinuation(repository, siteId,token,params)
        )
    }

}

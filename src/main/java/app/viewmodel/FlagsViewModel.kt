/*
 * Holds five separate Boolean LiveData flags for loading, success, error, empty and refreshing
 * state; nothing here sets or links them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlagsViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isSuccess = MutableLiveData<Boolean>()
    val isError = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
}

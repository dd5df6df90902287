/*
 * Holds four unlinked Boolean LiveData flags for loading, refreshing, submitting and enabled
 * state, each starting with no value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadingStateViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val isSubmitting = MutableLiveData<Boolean>()
    val isEnabled = MutableLiveData<Boolean>()
}

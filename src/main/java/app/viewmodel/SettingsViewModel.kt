/*
 * Exposes untyped country and currency LiveData. The repository is only a constructor parameter
 * and is not stored.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.SettingsRepository

class SettingsViewModel(repo: SettingsRepository) : ViewModel() {
    val country = MutableLiveData<Any>()
    val currency = MutableLiveData<Any>()
}

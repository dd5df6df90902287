/*
 * Shares a fetched language value, of any type, with observers of this ViewModel.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.SettingsPresenter

class LiveDataHolderViewModel (
    settingsPresenter: SettingsPresenter
) : ViewModel() {
    val fetchedLanguage = MutableLiveData<Any>()
}

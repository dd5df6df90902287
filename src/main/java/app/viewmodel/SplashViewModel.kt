/*
 * Holds the splash repository and Resource-wrapped LiveData for default data, settings and init
 * data. splashDefaultData, splashSettings and splashInitData each fill one of these channels.
 * defaultDataBackupLiveData has the same type as defaultDataLiveData but is a separate channel,
 * and extraLiveData is untyped and holds any value or null.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.SplashRepository
import app.state.Resource
import com.obvomex.shop.network.models.defaultData.DefaultData
import com.obvomex.shop.network.models.initData.InitData
import com.obvomex.shop.network.models.settings.SettingsData

class SplashViewModel(
    val repository: SplashRepository,
    private val application: Application,
) : AndroidViewModel(application) {
    val defaultDataLiveData = MutableLiveData<Resource<DefaultData?>>()
    val defaultDataBackupLiveData = MutableLiveData<Resource<DefaultData?>>()
    val settingsLiveData = MutableLiveData<Resource<SettingsData?>>()
    val initDataLiveData = MutableLiveData<Resource<InitData?>>()
    val extraLiveData = MutableLiveData<Any?>()
}

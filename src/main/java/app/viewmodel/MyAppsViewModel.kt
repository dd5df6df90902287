/*
 * Holds the logout result, a listener, the current token and logoutState. logoutState is built
 * once at construction from a factory of LogoutRequest objects, together with config from z1_2,
 * and is tied to viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.listener.MyAppsListener
import app.network.Resource
import app.paging.LogoutRequest
import app.repository.MyAppsRepository
import com.obvomex.shop.network.models.adminLogout.EmptyClass
import n4.b1_2
import n4.l_2
import n4.w2_2
import n4.x1_2
import n4.y1_2
import n4.z1_2

class MyAppsViewModel(val repository: MyAppsRepository): ViewModel() {
    /**
     * Must be assigned before the factory runs, because each LogoutRequest reads it and an unset
     * lateinit throws.
     */
    lateinit var listener: MyAppsListener
    val logoutResult = MutableLiveData<Resource<EmptyClass?>>()
    var currentToken = ""
    val logoutState = run {
        val config = z1_2()
        // The source is built on each load, so it reads the current token and listener then
        val sourceFactory = { LogoutRequest(repository, currentToken, listener) }
        val pager = b1_2(
            if (sourceFactory is w2_2) x1_2(sourceFactory) else y1_2(sourceFactory, null),
            null,
            config
        )
        l_2.a(pager.f, viewModelScope)
    }
}

/*
 * Holds the home repository and the LiveData that homeDashboard fills with the Resource-wrapped
 * dashboard for a store key.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.HomeRepository
import app.state.Resource
import com.obvomex.shop.network.models.asyncDashboard.DashboardData

class HomeViewModel(
    val repository: HomeRepository,
) : ViewModel() {
    val dashboardLiveData = MutableLiveData<Resource<DashboardData?>>()
}

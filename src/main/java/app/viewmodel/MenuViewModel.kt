/*
 * Holds the menu repository and observable primary and secondary menu results;
 * secondaryMenuDataCoroutine fills the secondary one.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource
import app.repository.MenuRepository
import com.obvomex.shop.network.models.customMenu.CustomMenu

class MenuViewModel(val repository: MenuRepository): ViewModel() {
    val primaryMenuResult = MutableLiveData<Resource<CustomMenu>>()
    val secondaryMenuResult = MutableLiveData<Resource<CustomMenu>>()

}

/*
 * Menu repository that exposes api publicly for the getMenuData extension.
 */
package app.repository

import app.network.AddressRepository
import app.shop.ui.BaseRepository

class MenuRepository (val api : AddressRepository): BaseRepository(){

}

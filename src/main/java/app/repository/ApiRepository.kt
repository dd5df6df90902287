/*
 * Repository that holds an AddressRepository client and adds no members of its own.
 */
package app.repository

import app.network.AddressRepository
import app.shop.ui.BaseRepository

class ApiRepository (private  val api : AddressRepository): BaseRepository() {

}

/*
 * Same shape as ApiRepository, but the client is private, so extension functions cannot reach it.
 */
package app.repository

import app.network.AddressRepository
import app.shop.ui.BaseRepository

class ApiRepositoryAlt (private val apiInterface: AddressRepository): BaseRepository() {

}

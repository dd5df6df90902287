/*
 * Cart repository whose public apiInterface is used by the cart extension functions.
 */
package app.repository

import app.network.AddressRepository
import app.shop.ui.BaseRepository

class CartRepository (val apiInterface : AddressRepository): BaseRepository(){

}

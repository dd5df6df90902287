/*
 * Exposes its AddressRepository publicly, so extensions such as updateBillingDetails can call it.
 */
package app.repository

import app.network.AddressRepository
import app.shop.ui.BaseRepository

class BillingRepository (val apiInterface : AddressRepository): BaseRepository(){
}

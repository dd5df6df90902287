/*
 * Exposes its ApiInterface so the address profile call can use it.
 */
package app.repository

import app.api.ApiInterface
import app.shop.ui.BaseRepository

class AddressRepository(
    val apiInterface: ApiInterface
) : BaseRepository() {
}

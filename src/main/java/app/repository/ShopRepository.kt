/*
 * Wraps an ApiInterface in a BaseRepository subclass with no added members.
 */
package app.repository

import app.api.ApiInterface
import app.shop.ui.BaseRepository

class ShopRepository(
    val apiInterface: ApiInterface
) : BaseRepository(){
}

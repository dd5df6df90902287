/*
 * Exposes its ApiInterface for the variation, related-product and rewards calls.
 */
package app.repository

import app.api.ApiInterface
import app.shop.ui.BaseRepository

class ProductDetailsRepository(
    val apiInterface: ApiInterface
) : BaseRepository(){

}

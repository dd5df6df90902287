/*
 * Exposes its ApiInterface for the custom-endpoint data call.
 */
package app.repository

import app.api.ApiInterface
import app.shop.ui.BaseRepository

class WebviewRepository(val apiInterface: ApiInterface) : BaseRepository(){
}

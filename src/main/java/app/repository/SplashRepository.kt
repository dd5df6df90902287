/*
 * Exposes its ApiInterface as api for the default and init data calls.
 */
package app.repository

import app.api.ApiInterface
import app.shop.ui.BaseRepository

class SplashRepository(
    val api: ApiInterface
) : BaseRepository() {
}

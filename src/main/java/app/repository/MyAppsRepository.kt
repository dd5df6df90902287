/*
 * Holds the client used by fetchApps and logout, and builds its own request headers.
 */
package app.repository

import androidx.activity.q_2
import app.network.AddressRepository
import app.shop.ui.BaseRepository

class MyAppsRepository(val api: AddressRepository) : BaseRepository() {
    /**
     * Builds a fresh map on every call, so q_2.w is read anew each time.
     */
    fun headers() = HashMap<String, Any>().apply {
        put("Authorization", "Bearer ${q_2.w}")
        put("key", "YOUR_API_KEY")
        put("Content-Type", "application/json")
        put("X-App-Device-Type", "Android")
    }
}

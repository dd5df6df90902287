/*
 * Shared helpers for repositories. headers builds the request header map. safeApiCall runs a
 * suspending call and folds its outcome into a Resource, so callers get an error value rather than
 * an exception.
 */
package app.shop.ui

import android.util.Log
import androidx.activity.q_2
import com.obvomex.shop.network.response.ErrorBody
import com.google.gson.Gson
import java.net.SocketTimeoutException
import resource.Resource
import util.AppLogger
import yn.j_2
import zm.r0_2

abstract class BaseRepository {

    companion object {

        /**
         * Returns a new map on each call. The fixed headers are always present, while
         * Authorization and client_id are added only when their arguments are non-empty, which the
         * defaults are not.
         */
        fun headers(
            authorizationToken: String = "",
            clientId: String = ""
        ): HashMap<String, String> {

            val headers: HashMap<String, String> = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            headers["Accept"] = "application/json"
            headers["X-App-Device-Type"] = "Android"
            headers["X-App-Ver"] = "4.1.10"
            headers["X-App-Code-Ver"] = "2.1.6"
            headers["UDID"] = "8444ff1ae314b765"
            headers["AmsClientID"] = q_2.x
            headers["AmsClientSecret"] = q_2.y


            // always true, so the demo token is always sent
            if (q_2.t or true) {
                headers["X-App-Demo-Token"] = "YOUR_DEMO_TOKEN"
            }


            if (authorizationToken.isNotEmpty()) {
                headers["Authorization"] = authorizationToken
            }

            if (clientId.isNotEmpty()) {
                headers["client_id"] = clientId
            }
            return headers
        }


        /**
         * The call runs inside AppLogger.withContext(r0_2.c). Every Throwable it throws is caught
         * and turned into a ResourceError whose first argument is true only for a
         * SocketTimeoutException.
         */
        suspend inline fun <T> safeApiCall(crossinline apiCall: suspend () -> T): Resource<T> =
            AppLogger.withContext(r0_2.c) {
                try {
                    Resource.ResourceSuccess(apiCall())
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    Log.d("Some tag", Log.getStackTraceString(throwable.cause))
                    when (throwable) {
                        is j_2 -> {
                            // If t or its c is null, the !! throws inside this try. A missing body
                            // therefore falls back to ResourceError(false, null, null), just as a
                            // body that Gson cannot parse does.
                            try {
                                val errorBody = Gson().fromJson(throwable.t?.c!!.charStream(),
                                    ErrorBody::class.java)
                                Resource.ResourceError(false, throwable.s, errorBody)
                            } catch (exception: Exception) {
                                AppLogger.log("----->", throwable.toString())
                                Resource.ResourceError(false, null, null)
                            }
                        }
                        is SocketTimeoutException -> Resource.ResourceError(true, null, null)
                        else -> {
                            AppLogger.log("BaseRepository------>", throwable.toString())
                            Resource.ResourceError(false, null, null)
                        }

                    }
                }
            }

    }
}

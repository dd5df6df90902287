/*
 * A login ends in at most one handler call. The callback of the asynchronous "me" request copies
 * name, email and id, plus the access token, into a FacebookLogin. If the response lacks any of
 * these fields, the handler is never called.
 */
package app.shop.ui

import android.os.Bundle
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the login callbacks; only a success starts the profile request, whose answer goes
 * to [handler], while cancel and error just log.
 */
class FacebookLoginCallback(val handler: (FacebookLogin) -> Unit) : FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        AppLogger.info("LoginScreen", "---onSuccess")
        // "me" request for the user's id, name and e-mail
        val request = GraphRequest.newMeRequest(loginResult.accessToken, MeRequestCallback(loginResult, handler))

        val parameters = Bundle()
        // These are exactly the fields read with getString in MeRequestCallback. Dropping one
        // makes that read throw, and the handler is skipped.
        parameters.putString("fields", "id, name, email")
        request.parameters = parameters
        request.executeAsync()
    }

    override fun onCancel() {
        AppLogger.info("LoginScreen", "---onCancel")
    }

    override fun onError(error: FacebookException) {
        AppLogger.info("LoginScreen", "----onError: " + error.message)
    }
}

private class MeRequestCallback(
    val loginResult: LoginResult,
    val handler: (FacebookLogin) -> Unit
) : GraphRequest.GraphJSONObjectCallback {
    override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
        // A null object means no FacebookLogin is built and the handler is never called.
        if (`object` != null) {
            try {
                val name = `object`.getString("name")
                val email = `object`.getString("email")
                val id = `object`.getString("id")
                val login = FacebookLogin()
                login.email = email
                login.username = name
                login.id = id
                login.token = loginResult.accessToken.token
                // The handler runs before the response is logged. A JSONException or
                // NullPointerException thrown from the handler is caught below, and the log line
                // is then skipped.
                handler(login)
                AppLogger.info("fbResponseData", response.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }
}

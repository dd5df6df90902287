package app.shop.ui

import android.os.Bundle
import com.obvomex.shop.base.BaseActivity
import com.obvomex.shop.network.models.facebook.FacebookLogin
import app.support.a0_2
import o9.m_2
import o9.p_2
import o9.z_2
import org.json.JSONException
import org.json.JSONObject
import util.AppLogger

/**
 * Implements the login callbacks; only a success starts the profile request, while cancel and
 * error just log.
 */
class FacebookLoginCallback(val activity: BaseActivity) : m_2<a0_2> {

    override fun a(loginResult: a0_2) {
        AppLogger.log("LoginScreen", "---onSuccess")
        // "me" request for the user's id, name and e-mail
        val request = z_2(loginResult.a, "me", null, null, o9.a0_2(MeRequestCallback(loginResult, activity)))

        val parameters = Bundle()
        // Limits the response to these three fields, which are exactly the keys MeRequestCallback
        // reads.
        parameters.putString("fields", "id, name, email")
        request.d = parameters
        request.d()
    }

    override fun onCancel() {
        AppLogger.log("LoginScreen", "---onCancel")
    }

    override fun b(error: p_2) {
        AppLogger.log("LoginScreen", "----onError: " + error.message)
    }
}

private class MeRequestCallback(
    val loginResult: a0_2,
    val activity: BaseActivity
) : z_2.d_2 {
    override fun a(`object`: JSONObject?, response: o9.e0_2?) {
        // A null object ends here without calling the handler, so the login is never delivered.
        if (`object` != null) {
            try {
                // getString throws JSONException when a key is absent (for example no "email"), so
                // no FacebookLogin is built or delivered.
                val name = `object`.getString("name")
                val email = `object`.getString("email")
                val id = `object`.getString("id")
                val login = FacebookLogin()
                login.email = email
                login.username = name
                login.id = id
                login.token = loginResult.a.w
                // A null facebookLoginHandler drops the login without any log.
                activity.facebookLoginHandler?.onFacebookLogin(login)
                AppLogger.log("fbResponseData", response.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }
}

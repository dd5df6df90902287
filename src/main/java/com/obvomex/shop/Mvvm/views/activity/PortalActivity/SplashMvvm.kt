package com.obvomex.shop.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.R

/**
 * The launcher. It takes the app's client credentials from the build's settings, or those of the
 * app picked on the portal's "my apps" screen, points the store's website link at the shop server
 * and, this being the builder's preview app, opens the onboarding in AuthActivity.
 */
class SplashMvvm : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = NewSharedPreference.getInstance()
        // An app picked on the portal's "my apps" screen wins over the build's own app.
        if (prefs.getString(Constants.INTENT_AMS_CLIENT_ID) != "") {
            AMS_CLIENT_ID = prefs.getString(Constants.AMS_CLIENT_ID)
            AMS_CLIENT_SECRET = prefs.getString(Constants.AMS_CLIENT_SECRET)
        } else {
            AMS_CLIENT_ID = getString(R.string.ams_client_id)
            AMS_CLIENT_SECRET = getString(R.string.ams_client_secret)
        }
        prefs.putString(Constants.AMS_WEBSITE_LINK, wacApp.serverUrl + "api/wc/")
        startActivity(Intent(this, AuthActivity::class.java))
        finish()
    }

    companion object {
        /** Handed on to the onboarding, which stores them before the store is requested. */
        var AMS_CLIENT_ID = ""
        var AMS_CLIENT_SECRET = ""
    }
}

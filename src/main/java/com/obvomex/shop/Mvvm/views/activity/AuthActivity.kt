package com.obvomex.shop.Mvvm.views.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.obvomex.shop.Mvvm.services.LoginService
import com.obvomex.shop.Mvvm.views.fragment.GettingStartedFragment
import com.obvomex.shop.R

/** Hosts the onboarding screen, GettingStartedFragment. */
class AuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.authContainer, GettingStartedFragment(), "GettingStarted")
                .commit()
        }
    }

    /**
     * Starts LoginService, the portal sign-in hand-off: it waits for the tokens of the sign-in
     * page the onboarding opened, then opens the builder's apps.
     */
    fun startService() {
        ContextCompat.startForegroundService(this, Intent(this, LoginService::class.java))
    }
}

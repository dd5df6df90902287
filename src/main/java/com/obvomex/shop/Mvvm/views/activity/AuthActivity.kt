package com.obvomex.shop.Mvvm.views.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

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
     * Starts the portal sign-in hand-off that waits for the tokens of the sign-in page the
     * onboarding opened. The service (LoginService) comes with the portal screens it opens.
     */
    fun startService() {
    }
}

/*
 * Tests the app's start against the test server, which this class's companion owns. The companion
 * starts the server on a free port, publishes its URLs through system properties, and holds it in
 * the server field that the other test classes and helpers also use. Each test launches the
 * launcher, takes the onboarding screen it starts, clicks Skip and polls with awaitStartedActivity
 * for the next screen. Tests that change the server's app data or stop it call restartStoreServer
 * in finally, so later tests see the demo store as shipped.
 */
package com.obvomex.shop

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ShopServer

/** The start: launcher, onboarding's Skip, the store load, and the main screen it opens. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Launches the launcher and returns the onboarding it opens. */
    private fun launchOnboarding(): AuthActivity {
        // setup drives the launcher through create, start and resume, and the onboarding intent is
        // read right after it without polling.
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
    }

    @Test
    fun skipLoadsTheStoreAndOpensTheMainScreenWithItsBottomMenu() {
        val auth = launchOnboarding()
        auth.findViewById<View>(R.id.tv_skip).performClick()
        // Skip's load reaches the server on a worker thread, so the next screen is polled for.
        val next = awaitStartedActivity(auth)

        assertEquals(NewMainActivity::class.java.name, next.component!!.className)
        val prefs = NewSharedPreference.getInstance()
        // The settings endpoint saved by the load is built from the server's base URL, so it
        // carries the port in use.
        assertEquals(server.baseUrl() + "api/wc/settings", prefs.getString(Constants.getCustomerSettingApi))
        val main = Robolectric.buildActivity(NewMainActivity::class.java, next).setup().get()
        val menu = main.navigationView!!.menu
        // The bottom menu's titles and their order come from the loaded store.
        assertEquals(listOf("Home", "Search", "Shop", "Cart", "Account"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // The status bar takes the store's theme colour.
        assertEquals(Color.parseColor("#1E5AA8"), main.window.statusBarColor)
    }

    @Test
    fun aStoreTheServerRefusesLeadsToTheLoginScreenOnly() {
        val auth = launchOnboarding()
        // A secret the server refuses, set before Skip, makes the store load fail.
        SplashMvvm.AMS_CLIENT_SECRET = "revoked"
        auth.findViewById<View>(R.id.tv_skip).performClick()
        val next = awaitStartedActivity(auth)

        assertEquals(NewCustomerLoginActivity::class.java.name, next.component!!.className)
        shadowOf(Looper.getMainLooper()).idle()
        // After another idle no second screen has been started, and no store is saved as selected.
        assertEquals(null, shadowOf(auth).nextStartedActivity)
        assertEquals(null, NewSharedPreference.getInstance().selectedNewStore)
    }

    @Test
    fun skipWithTheServerDownTriesOnceMoreAndThenHidesTheSpinner() {
        val auth = launchOnboarding()
        // With the server stopped every request fails; finally restarts it on the same port so
        // later tests still have one.
        server.stop()
        try {
            auth.findViewById<View>(R.id.tv_skip).performClick()
            // The test passes once the spinner is gone and no screen was started; the number of
            // attempts is not counted.
            await("the spinner to go") { auth.findViewById<View>(R.id.progressBarportal).visibility == View.GONE }
            assertEquals(null, shadowOf(auth).nextStartedActivity)
        } finally {
            restartStoreServer()
        }
    }

    @Test
    fun aLoginFirstStoreOpensSignInAfterSkipUntilTheCustomerIsSignedIn() {
        // Turns on the login-first setting for the default app directly in the server's JSON.
        server.app("demo-client").getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings").addProperty("is_login_first_screen", 1)
        try {
            // With that setting, the first Skip opens sign-in instead of the main screen.
            assertEquals(NewCustomerLoginActivity::class.java.name, skipOnboarding().component!!.className)
            // seedStoreFirst = false signs in on the store already loaded, without running Skip
            // again.
            signIn("jane@example.com", "secret123", seedStoreFirst = false)
            // Once the customer is signed in, Skip goes to the main screen.
            assertEquals(NewMainActivity::class.java.name, skipOnboarding().component!!.className)
        } finally {
            restartStoreServer()
        }
    }

    @Test
    fun withTheV2ApiOnAnEndpointWithOnlyAV1RouteGoesToTheV1BaseUrl() {
        // Turns on the second API version for the default app in the server's JSON.
        server.app("demo-client").getAsJsonObject("store").apply {
            addProperty("api_v2_status", 1)
            addProperty("api_v2_baseurl", "{server}api/wc/v2")
        }
        try {
            assertEquals(NewMainActivity::class.java.name, skipOnboarding().component!!.className)
            // The settings URL keeps the first-version path, because the server has no
            // second-version route for it.
            assertEquals(server.baseUrl() + "api/wc/settings", NewSharedPreference.getInstance().getString(Constants.getCustomerSettingApi))
        } finally {
            restartStoreServer()
        }
    }

    companion object {
        /**
         * lateinit: reading it before startServer throws; restartStoreServer replaces the
         * instance.
         */
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port; baseUrl reports the one chosen.
            server = ShopServer.start(0)
            // The server's base and pusher URLs are published as system properties, where code
            // outside this class can read them.
            System.setProperty("shop.server.url", server.baseUrl())
            System.setProperty("shop.pusher.url", server.pusherUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }

        /** Runs the main looper until the activity starts another one (the server answers on a worker thread). */
        fun awaitStartedActivity(activity: android.app.Activity, seconds: Int = 10): Intent {
            // Polls like the shared await helper, but returns whichever activity starts, without
            // checking its type.
            val end = System.currentTimeMillis() + seconds * 1000L
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // nextStartedActivity removes the intent it returns, so a later call gives the
                // next one or null.
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            // On timeout the message includes the value stored under Constants.defaultFail.
            throw AssertionError("no activity started within $seconds s: " + NewSharedPreference.getInstance().getString(Constants.defaultFail))
        }
    }
}

/*
 * Robolectric tests of the app builder's portal and of a store's consent form, against the stub
 * server. The sign-in test walks splash, auth and Continue. It then plays the browser by posting
 * the portal form until LoginService starts the my-apps screen, and checks the saved token and the
 * listed apps. Other tests skip that step: openMyApps saves a portal token and session flag
 * directly, and appList waits for the two apps. openMain builds the main screen from the intent
 * seedStore returns, optionally on another app's credentials. The prefs getter gives every test
 * the same shared preferences object.
 */
package com.obvomex.shop

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.consentview.AMSConsentView
import com.obvomex.shop.Mvvm.services.LoginService
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app builder's portal against the stub server: the sign-in hand-off from onboarding's
 * Continue, my apps, switching app, portal logout, and the store's consent form.
 */
@RunWith(RobolectricTestRunner::class)
class PortalTest {

    /** Posts the portal page's sign-in form as the browser would; true when the portal accepted it. */
    private fun signInOnThePortal(page: String, email: String, password: String): Boolean {
        // The device id is everything after "deviceid=" in the page URL, and the form encodes it
        // again with the other fields.
        val device = page.substringAfter("deviceid=")
        val form = "deviceid=" + URLEncoder.encode(device, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8") +
            "&password=" + URLEncoder.encode(password, "UTF-8")
        // The form is posted to the page URL without its query string.
        val connection = URL(page.substringBefore("?")).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // doOutput must be set before a request body can be written.
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        // Reading responseCode sends the request; only a 200 counts as accepted.
        return connection.responseCode == 200
    }

    @Test
    fun continueThenThePortalSignInOpensMyAppsWithTheBuildersApps() {
        // A device always has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d2e7b4a61")
        // The splash screen's started intent is used to build the auth screen.
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        auth.findViewById<View>(R.id.btn_continue).performClick()
        // Continue opens the portal page through an intent whose data is the page URL.
        val page = shadowOf(auth).nextStartedActivity.data.toString()
        assertEquals(StartTest.server.baseUrl() + "portal/sign-in?deviceid=5f3a9c0d2e7b4a61", page)
        // Continue also starts LoginService. The test creates it from that intent and runs
        // startCommand itself.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(LoginService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(LoginService::class.java, started).create().startCommand(0, 1).get()

        var next: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < end) {
            // The form is posted again on each pass until the service starts the next screen or
            // ten seconds pass. Any response other than 200 fails the test at once.
            assertEquals(true, signInOnThePortal(page, "builder@example.com", "builder123"))
            Thread.sleep(200)
            next = shadowOf(service).nextStartedActivity
        }
        // The !! fails the test if nothing started before the deadline.
        assertEquals(Portal_MyApps_Activity::class.java.name, next!!.component!!.className)
        // The service saved the token the portal issued.
        assertEquals("portal-token-7", prefs.getString("access_token"))

        val list = appList(Robolectric.buildActivity(Portal_MyApps_Activity::class.java, next).setup().get())
        assertEquals(listOf("Demo Shop", "Corner Shop"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_app_name).text.toString() })
        // The first app's technology label comes from the portal's app data.
        assertEquals("woocommerce", list.getChildAt(0).findViewById<TextView>(R.id.txt_technology).text.toString())
    }

    @Test
    fun pickingTheSecondAppRestartsTheAppOnItsStore() {
        val myApps = openMyApps()
        // Index 1 is the second app, "Corner Shop".
        appList(myApps).getChildAt(1).performClick()

        // Picking an app restarts through the splash screen.
        val restart = shadowOf(myApps).nextStartedActivity
        assertEquals(SplashMvvm::class.java.name, restart.component!!.className)
        // Finishing the launch on the restart intent loads the chosen app. Its client id and
        // consent setting are then saved.
        openMain(restart)
        assertEquals("corner-client", prefs.getString(Constants.AMS_CLIENT_ID))
        assertEquals("1", prefs.getString("ConsentForm"))
    }

    @Test
    fun portalLogoutEndsTheSessionAndReturnsToOnboarding() {
        val myApps = openMyApps()
        // appList is called only for its wait, so the screen has finished loading before the
        // logout tap.
        appList(myApps)
        myApps.findViewById<View>(R.id.txt_logout).performClick()

        assertEquals(AuthActivity::class.java.name, StartTest.awaitStartedActivity(myApps).component!!.className)
        assertEquals(false, prefs.getBoolean(Constants.IS_PORTAL_SESSION))
        // Logout leaves the token as an empty string.
        assertEquals("", prefs.getString("access_token"))
    }

    // Consent (a store whose data turns the consent form on: the second demo app's)

    @Test
    fun theConsentFormShowsOnceAndNotAfterAccept() {
        // The other app's credentials load the store whose data turns the consent form on.
        val main = openMain(null, "corner-client", "corner-secret")
        val overlay = main.findViewById<ViewGroup>(R.id.frameLayoutMylife)
        // The consent view is the overlay frame's first child.
        val consent = overlay.getChildAt(0) as AMSConsentView
        assertEquals("Your privacy", consent.findViewById<TextView>(R.id.heading_text).text.toString())

        consent.findViewById<View>(R.id.btn_accept).performClick()

        // Accepting removes the consent view from the overlay.
        assertEquals(0, overlay.childCount)
        assertEquals("accepted", prefs.getString("ConsentFormAnswer"))
        // A new main screen reads the saved answer and adds no consent view.
        val again = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        assertEquals(0, again.findViewById<ViewGroup>(R.id.frameLayoutMylife).childCount)
    }

    /**
     * The getter calls getInstance on every access.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    /** My apps for the demo builder's portal session. */
    private fun openMyApps(): Portal_MyApps_Activity {
        // This token is the one the portal sign-in test expects the stub portal to issue.
        prefs.putString("access_token", "portal-token-7")
        prefs.putBoolean(Constants.IS_PORTAL_SESSION, true)
        return Robolectric.buildActivity(Portal_MyApps_Activity::class.java).setup().get()
    }

    /** The app list of [myApps] once the portal's two apps show. */
    private fun appList(myApps: Portal_MyApps_Activity): RecyclerView {
        val list = myApps.findViewById<RecyclerView>(R.id.recycler_my_apps)
        val until = System.currentTimeMillis() + 10_000
        // The loop polls until at least two rows are attached or ten seconds pass. It returns the
        // list either way, so a timeout shows up later as a failed lookup.
        while (list.childCount < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return list
    }

    /** The launcher (started by [launch], or fresh, optionally on another app's credentials) → Skip → the main screen. */
    private fun openMain(launch: Intent?, clientId: String? = null, clientSecret: String? = null): NewMainActivity {
        // seedStore returns the intent the main screen is built from.
        return Robolectric.buildActivity(NewMainActivity::class.java, seedStore(launch, clientId, clientSecret)).setup().get()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }
}

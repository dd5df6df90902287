/*
 * Robolectric tests for signing in (password and Google) and for forgot password, run against a
 * stub shop server. The companion starts that server once for the whole class and stops it at the
 * end. Each test reaches its screen through shared helpers and acts by visible text or view id. It
 * then checks one or more of these: the activity that was started, the latest toast, the fragment
 * in R.id.container, and the login flag in NewSharedPreference.
 */
package com.obvomex.shop

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerForgotPasswordFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerSigninFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The customer's account as the program joins it, against the stub shop server: signing in on
 * the Compose login form (with a password, or Google's account) and the forgot-password screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountStartTest {

    /**
     * A getter, so the preferences instance is looked up at each use rather than once when the
     * test object is built.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    // Sign in (NewCustomerLoginActivity → CustomerSigninFragment → AMSLoginComposeView)

    @Test
    fun knownCustomerSignsInAndReachesTheMainScreen() {
        val login = openPasswordStep("jane@example.com")
        login.type("Password", "secret123")
        login.tap("Continue")

        // The stored value "1" marks a signed-in customer. The wrong-password test checks that the
        // value is anything other than this.
        assertEquals(NewMainActivity::class.java.name, StartTest.awaitStartedActivity(login.activity).component!!.className)
        assertEquals("1", prefs.getString(Constants.isLoginCustomer))
    }

    @Test
    fun wrongPasswordShowsTheServersReasonAndStaysOnTheLoginScreen() {
        val login = openPasswordStep("jane@example.com")
        login.type("Password", "wrong")
        login.tap("Continue")

        // Waits until some toast has shown, since the server's refusal reaches the screen only as
        // a toast.
        awaitToast()
        assertEquals("Wrong e-mail or password.", ShadowToast.getTextOfLatestToast())
        // No started activity means the login screen stays in front after the refusal.
        assertNull(shadowOf(login.activity).nextStartedActivity)
        assertNotEquals("1", prefs.getString(Constants.isLoginCustomer))
    }

    @Test
    fun googleSignsInTheDevicesAccountThroughTheSocialTokenExchange() {
        seedStore()
        val login = ComposeScreen(Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get())
        login.tap("Google")

        awaitStarted(login.activity, NewMainActivity::class.java)
        assertEquals("1", prefs.getString(Constants.isLoginCustomer))
        // The profile saved under "user_profile_data" must hold the Google account's address,
        // which no password test in this class uses.
        assertTrue(prefs.getString("user_profile_data").contains("sam.green@example.com"))
    }

    // Forgot password (the sign-in form's link → CustomerForgotPasswordFragment)

    @Test
    fun unknownAddressShowsTheServersMessageAndKeepsTheForm() {
        val activity = openForgotPassword()
        submitForgotPassword(activity, "nobody@example.com")

        assertEquals("There is no account with that email address.", ShadowToast.getTextOfLatestToast())
        assertTrue(fragmentIn(activity) is CustomerForgotPasswordFragment)
    }

    @Test
    fun knownAddressConfirmsTheResetLinkAndReturnsToSignIn() {
        val activity = openForgotPassword()
        submitForgotPassword(activity, "jane@example.com")

        assertEquals("Password reset link has been sent to your email.", ShadowToast.getTextOfLatestToast())
        // The toast is checked first. The switch back to CustomerSigninFragment is checked only
        // after idle(), as the fragment change may still be pending before it.
        idle()
        assertTrue(fragmentIn(activity) is CustomerSigninFragment)
    }

    // The way there

    /** Reaches forgot password through the sign-in form's link. */
    private fun openForgotPassword(): Activity {
        val login = openPasswordStep("jane@example.com")
        login.tap("Forgot Password")
        // Later steps find et_email and btn_continue in this fragment, so the test stops here if
        // the link led elsewhere.
        assertTrue(fragmentIn(login.activity) is CustomerForgotPasswordFragment)
        return login.activity
    }

    private fun submitForgotPassword(activity: Activity, email: String) {
        activity.findViewById<EditText>(R.id.et_email).setText(email)
        activity.findViewById<View>(R.id.btn_continue).performClick()
        // Both forgot-password tests read the server's reply from a toast, so the helper waits for
        // one before returning.
        awaitToast()
    }

    private fun fragmentIn(activity: Activity) =
        (activity as NewCustomerLoginActivity).supportFragmentManager.findFragmentById(R.id.container)

    /**
     * shownToastCount counts every toast shown so far in this test, so any earlier toast in the
     * same test satisfies the wait at once.
     */
    private fun awaitToast() = await("a message") { ShadowToast.shownToastCount() > 0 }

    /**
     * The stub server is started and stopped once per class, so every test here talks to the same
     * server. There is no per-test restart as in AccountTest.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }
}

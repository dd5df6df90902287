package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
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
 * the Compose login form and the forgot-password screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountStartTest {

    private val prefs get() = NewSharedPreference.getInstance()

    // Sign in (NewCustomerLoginActivity → CustomerSigninFragment → AMSLoginComposeView)

    @Test
    fun knownCustomerSignsInAndReachesTheMainScreen() {
        val login = openPasswordStep("jane@example.com")
        login.type("Password", "secret123")
        login.tap("Continue")

        assertEquals(NewMainActivity::class.java.name, awaitStartedActivity(login.activity).component!!.className)
        assertEquals("1", prefs.getString(Constants.isLoginCustomer))
    }

    @Test
    fun wrongPasswordShowsTheServersReasonAndStaysOnTheLoginScreen() {
        val login = openPasswordStep("jane@example.com")
        login.type("Password", "wrong")
        login.tap("Continue")

        awaitToast()
        assertEquals("Wrong e-mail or password.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login.activity).nextStartedActivity)
        assertNotEquals("1", prefs.getString(Constants.isLoginCustomer))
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
        idle()
        assertTrue(fragmentIn(activity) is CustomerSigninFragment)
    }

    // The way there

    /** Loads the store as the start does: launcher, onboarding, Skip, until the main screen is started. */
    private fun seedStore() {
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        auth.findViewById<View>(R.id.tv_skip).performClick()
        assertEquals(NewMainActivity::class.java.name, awaitStartedActivity(auth).component!!.className)
    }

    /** Opens sign-in on a seeded store, enters [email], continues and waits for the password step. */
    private fun openPasswordStep(email: String): LoginForm {
        seedStore()
        val login = LoginForm(Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get())
        login.type("Email", email)
        login.tap("Continue")
        await("the password step") { login.find("Password", SemanticsActions.SetText) != null }
        return login
    }

    /** Reaches forgot password through the sign-in form's link. */
    private fun openForgotPassword(): Activity {
        val login = openPasswordStep("jane@example.com")
        login.tap("Forgot Password")
        assertTrue(fragmentIn(login.activity) is CustomerForgotPasswordFragment)
        return login.activity
    }

    private fun submitForgotPassword(activity: Activity, email: String) {
        activity.findViewById<EditText>(R.id.et_email).setText(email)
        activity.findViewById<View>(R.id.btn_continue).performClick()
        awaitToast()
    }

    private fun fragmentIn(activity: Activity) =
        (activity as NewCustomerLoginActivity).supportFragmentManager.findFragmentById(R.id.container)

    /** The Compose login form of [activity], driven through its semantics tree. */
    private inner class LoginForm(val activity: Activity) {
        private val root: RootForTest = composeRoot(activity.window.decorView)
            ?: throw AssertionError("no Compose view on " + activity.javaClass.simpleName)

        /** The deepest node that has [action] and shows [label], itself or below it. */
        fun <T> find(label: String, action: SemanticsPropertyKey<T>, node: SemanticsNode = root.semanticsOwner.unmergedRootSemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(label, action, it) }
                ?: node.takeIf { action in it.config && label in texts(it) }

        fun type(label: String, text: String) {
            val field = find(label, SemanticsActions.SetText) ?: throw AssertionError("no field $label")
            field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
            idle()
        }

        fun tap(label: String) {
            val target = find(label, SemanticsActions.OnClick) ?: throw AssertionError("nothing to tap labelled $label")
            target.config[SemanticsActions.OnClick].action!!()
            idle()
        }
    }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the server answers on worker threads). */
    private fun await(what: String, seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("waited $seconds s for $what; latest toast: " + ShadowToast.getTextOfLatestToast())
    }

    private fun awaitToast() = await("a message") { ShadowToast.shownToastCount() > 0 }

    private fun awaitStartedActivity(activity: Activity): Intent {
        var next: Intent? = null
        await("an activity to be started from " + activity.javaClass.simpleName) {
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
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

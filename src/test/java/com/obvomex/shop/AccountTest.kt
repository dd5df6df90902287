package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.shop.ui2.AccountActionSheet
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.ChangePassword.CustomerChangePasswordActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.obvomex.shop.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ShopServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The signed-in customer's account as the program joins it, against a fresh stub shop server
 * per test: the account tab and screen, edit profile, change password, logout and delete.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val prefs get() = NewSharedPreference.getInstance()

    /** Each test starts on the demo store as shipped, at the address the app was given. */
    @Before
    fun freshStore() {
        val port = URL(StartTest.server.baseUrl()).port
        StartTest.server.stop()
        StartTest.server = ShopServer.start(port)
    }

    @Test
    fun signedInCustomerSeesNameAndEmailOnTheAccountTab() {
        signIn("jane@example.com", "secret123")
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        main.navigationView!!.selectedItemId = R.id.action_account
        idle()
        val account = Screen(main)

        account.await("Jane Doe")
        assertTrue("jane@example.com" in account.texts())
        assertTrue("Change Password" in account.texts())
    }

    @Test
    fun newEmailRegistersAndIsSignedInWithItsOwnToken() {
        val login = openPasswordStep("new@example.com")
        login.type("Create a password", "newpass123")
        login.tap("Continue")

        awaitStarted(login.activity, NewMainActivity::class.java)
        assertEquals("1", prefs.getString(Constants.isLoginCustomer))
        assertTrue(prefs.getString("login_data").contains("customer-token-2"))
        assertTrue(prefs.getString("user_profile_data").contains("new@example.com"))
    }

    @Test
    fun editedFirstNameShowsOnTheAccountCard() {
        signIn("jane@example.com", "secret123")
        val controller = Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup()
        val account = Screen(controller.get())
        account.await("Jane Doe")
        account.tap("Jane Doe")
        val profile = Robolectric.buildActivity(CustomerMyProfileActivity::class.java,
            awaitStarted(controller.get(), CustomerMyProfileActivity::class.java)).setup().get()
        assertEquals("Jane", profile.findViewById<EditText>(R.id.first_name_input).text.toString())

        profile.findViewById<EditText>(R.id.first_name_input).setText("Janet")
        profile.findViewById<View>(R.id.save_button).performClick()
        await("the profile screen to close") { profile.isFinishing }
        controller.pause().resume()

        account.await("Janet Doe")
    }

    @Test
    fun editProfileRefusesAnEmptyFirstNameWithoutSending() {
        signIn("jane@example.com", "secret123")
        val profile = Robolectric.buildActivity(CustomerMyProfileActivity::class.java).setup().get()
        profile.findViewById<EditText>(R.id.first_name_input).setText("  ")
        profile.findViewById<View>(R.id.save_button).performClick()

        assertEquals("Enter a valid first name", profile.findViewById<TextInputLayout>(R.id.first_name).error)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun changedPasswordSignsInAndTheOldOneNoLonger() {
        signIn("jane@example.com", "secret123")
        val change = Robolectric.buildActivity(CustomerChangePasswordActivity::class.java).setup().get()
        fillPasswords(change, "secret123", "better456", "better456")
        await("the change to be confirmed") { change.isFinishing }
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast())

        assertTrue(post("login", """{"username":"jane@example.com","password":"secret123"}""").startsWith("401"))
        signIn("jane@example.com", "better456")
    }

    @Test
    fun changePasswordChecksLengthLocallyAndTheOldPasswordOnTheServer() {
        signIn("jane@example.com", "secret123")
        val change = Robolectric.buildActivity(CustomerChangePasswordActivity::class.java).setup().get()

        fillPasswords(change, "secret123", "short", "short")
        assertEquals("Password must be at least 8 characters", change.findViewById<TextInputLayout>(R.id.til_new_password).error)

        fillPasswords(change, "wrong-old", "better456", "better456")
        await("the server's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your old password is not correct.", ShadowToast.getTextOfLatestToast())
        assertTrue(!change.isFinishing)
    }

    @Test
    fun logoutReturnsTheAccountCardToGuest() {
        signIn("jane@example.com", "secret123")
        val account = Screen(Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get())
        account.await("Jane Doe")
        account.tap("Logout")
        sheet(account.activity).tap("Okay")

        account.await("Guest")
        assertEquals("", prefs.getString("login_data"))
        assertEquals("", prefs.getString(Constants.isLoginCustomer))
        assertTrue("Logout" !in account.texts())
    }

    @Test
    fun deleteAccountRemovesTheCustomerFromTheStore() {
        signIn("jane@example.com", "secret123")
        val account = Screen(Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get())
        account.await("Jane Doe")
        account.tap("Delete Account")
        sheet(account.activity).tap("Delete")

        account.await("Guest")
        assertEquals("200 {\"user_exists\":false}", post("verify-user", """{"username":"jane@example.com"}"""))
    }

    // The way there

    /** Signs in through the login form of a seeded store until the main screen is started. */
    private fun signIn(email: String, password: String) {
        val login = openPasswordStep(email)
        login.type("Password", password)
        login.tap("Continue")
        awaitStarted(login.activity, NewMainActivity::class.java)
    }

    /** Seeds the store as the start does, opens sign-in, enters [email] and waits for the password step. */
    private fun openPasswordStep(email: String): Screen {
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        auth.findViewById<View>(R.id.tv_skip).performClick()
        awaitStarted(auth, NewMainActivity::class.java)
        val login = Screen(Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get())
        login.type("Email", email)
        login.tap("Continue")
        await("the password step") { login.find("assword", SemanticsActions.SetText) != null }
        return login
    }

    private fun fillPasswords(activity: Activity, old: String, new: String, confirm: String) {
        activity.findViewById<EditText>(R.id.et_old_password).setText(old)
        activity.findViewById<EditText>(R.id.et_new_password).setText(new)
        activity.findViewById<EditText>(R.id.et_confirm_password).setText(confirm)
        activity.findViewById<View>(R.id.btn_change_password).performClick()
        idle()
    }

    /** The account action sheet now shown over [activity]. */
    private fun sheet(activity: Activity): Screen {
        idle()
        val sheet = (activity as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<AccountActionSheet>().single()
        return Screen(activity, sheet.dialog!!.window!!.decorView)
    }

    /** A store call made directly, answering "<status> <body>". */
    private fun post(path: String, body: String): String {
        val connection = URL(StartTest.server.baseUrl() + "api/wc/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return "${connection.responseCode} " + stream.bufferedReader().readText()
    }

    /** The Compose content of [activity] (or of [view] in it), driven through its semantics tree. */
    private inner class Screen(val activity: Activity, view: View = activity.window.decorView) {
        private val root: RootForTest = composeRoot(view) ?: throw AssertionError("no Compose view")

        private val top get() = root.semanticsOwner.unmergedRootSemanticsNode

        /** The deepest node that has [action] and shows [label], itself or below it. */
        fun <T> find(label: String, action: SemanticsPropertyKey<T>, node: SemanticsNode = top): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(label, action, it) }
                ?: node.takeIf { action in it.config && texts(it).any { text -> label in text } }

        fun texts(node: SemanticsNode = top): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

        fun type(label: String, text: String) {
            val field = find(label, SemanticsActions.SetText) ?: throw AssertionError("no field $label")
            field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
            idle()
        }

        fun tap(label: String) {
            val target = find(label, SemanticsActions.OnClick) ?: throw AssertionError("nothing to tap labelled $label in " + texts())
            target.config[SemanticsActions.OnClick].action!!()
            idle()
        }

        fun await(text: String) = await("\"$text\" on screen") { text in texts() }
    }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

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

    private fun awaitStarted(activity: Activity, type: Class<*>): Intent {
        var next: Intent? = null
        await("${type.simpleName} to be started from " + activity.javaClass.simpleName) {
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        assertEquals(type.name, next!!.component!!.className)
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

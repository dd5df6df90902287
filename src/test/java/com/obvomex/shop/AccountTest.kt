/*
 * Robolectric tests for the signed-in customer's account: the account tab, edit profile, change
 * password, logout, delete, and a sheet rebuilt after recreation. restartStoreServer runs before
 * each test, while the companion starts and stops the stub server once for the class. Tests sign
 * in, build the real activities, and act through view ids or visible Compose texts. Some results
 * are confirmed on screen and in NewSharedPreference. Others are checked by calling the stub's
 * api/wc endpoints directly through post. Server-side changes such as a new password or a deleted
 * account are then seen by the next request.
 */
package com.obvomex.shop

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.shop.ui2.AccountActionSheet
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.ChangePassword.CustomerChangePasswordActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.obvomex.shop.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * The signed-in customer's account as the program joins it, against a fresh stub shop server
 * per test: the account tab and screen, edit profile, change password, logout and delete.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Looked up at each use, like the login flag checks in AccountStartTest.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    /** Each test starts on the demo store as shipped, at the address the app was given. */
    @Before
    fun freshStore() = restartStoreServer()

    @Test
    fun signedInCustomerSeesNameAndEmailOnTheAccountTab() {
        signIn("jane@example.com", "secret123")
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // Selecting the bottom navigation's account item switches tabs. idle lets that switch run
        // before the Compose texts are read.
        main.navigationView!!.selectedItemId = R.id.action_account
        idle()
        val account = ComposeScreen(main)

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
        // customer-token-2 in the saved login data shows the new customer got its own token, not a
        // reused one.
        assertTrue(prefs.getString("login_data").contains("customer-token-2"))
        assertTrue(prefs.getString("user_profile_data").contains("new@example.com"))
    }

    @Test
    fun editedFirstNameShowsOnTheAccountCard() {
        signIn("jane@example.com", "secret123")
        val controller = Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup()
        val account = ComposeScreen(controller.get())
        account.await("Jane Doe")
        account.tap("Jane Doe")
        // Robolectric only records the intent of a started activity and does not launch it. So the
        // intent from tapping the card is used to build the profile activity here.
        val profile = Robolectric.buildActivity(CustomerMyProfileActivity::class.java,
            awaitStarted(controller.get(), CustomerMyProfileActivity::class.java)).setup().get()
        assertEquals("Jane", profile.findViewById<EditText>(R.id.first_name_input).text.toString())

        profile.findViewById<EditText>(R.id.first_name_input).setText("Janet")
        profile.findViewById<View>(R.id.save_button).performClick()
        // Saving finishes the profile screen once the server accepts the change.
        await("the profile screen to close") { profile.isFinishing }
        // Pausing and resuming the account activity gives it a return to the foreground, after
        // which the card is expected to show the edited name.
        controller.pause().resume()

        account.await("Janet Doe")
    }

    @Test
    fun editProfileRefusesAnEmptyFirstNameWithoutSending() {
        signIn("jane@example.com", "secret123")
        val profile = Robolectric.buildActivity(CustomerMyProfileActivity::class.java).setup().get()
        profile.findViewById<EditText>(R.id.first_name_input).setText("  ")
        // A first name of only spaces counts as empty.
        profile.findViewById<View>(R.id.save_button).performClick()

        assertEquals("Enter a valid first name", profile.findViewById<TextInputLayout>(R.id.first_name).error)
        // The progress bar staying GONE shows that no save request was started.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun changedPasswordSignsInAndTheOldOneNoLonger() {
        signIn("jane@example.com", "secret123")
        val change = Robolectric.buildActivity(CustomerChangePasswordActivity::class.java).setup().get()
        fillPasswords(change, "secret123", "better456", "better456")
        await("the change to be confirmed") { change.isFinishing }
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast())

        // A direct login with the old password must now get 401 from the stub. The new password
        // then signs in through the app.
        assertTrue(post("login", """{"username":"jane@example.com","password":"secret123"}""").startsWith("401"))
        signIn("jane@example.com", "better456")
    }

    @Test
    fun changePasswordChecksLengthLocallyAndTheOldPasswordOnTheServer() {
        signIn("jane@example.com", "secret123")
        val change = Robolectric.buildActivity(CustomerChangePasswordActivity::class.java).setup().get()

        fillPasswords(change, "secret123", "short", "short")
        // The eight-character rule is checked before any request, so the field error is already
        // set right after the click.
        assertEquals("Password must be at least 8 characters", change.findViewById<TextInputLayout>(R.id.til_new_password).error)

        fillPasswords(change, "wrong-old", "better456", "better456")
        await("the server's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your old password is not correct.", ShadowToast.getTextOfLatestToast())
        // A refused change leaves the screen open for another try.
        assertTrue(!change.isFinishing)
    }

    @Test
    fun logoutReturnsTheAccountCardToGuest() {
        signIn("jane@example.com", "secret123")
        val account = ComposeScreen(Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get())
        account.await("Jane Doe")
        account.tap("Logout")
        sheet(account.activity).tap("Okay")

        account.await("Guest")
        // After logout, both stored values read back as empty strings.
        assertEquals("", prefs.getString("login_data"))
        assertEquals("", prefs.getString(Constants.isLoginCustomer))
        assertTrue("Logout" !in account.texts())
    }

    @Test
    fun deleteAccountRemovesTheCustomerFromTheStore() {
        signIn("jane@example.com", "secret123")
        val account = ComposeScreen(Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get())
        account.await("Jane Doe")
        account.tap("Delete Account")
        sheet(account.activity).tap("Delete")

        account.await("Guest")
        // Asks the stub directly whether the address still has a user. Status 200 with user_exists
        // false means the account is gone on the store.
        assertEquals("200 {\"user_exists\":false}", post("verify-user", """{"username":"jane@example.com"}"""))
    }

    @Test
    fun aSheetTheSystemRecreatesClosesInsteadOfCrashingOnItsButton() {
        signIn("jane@example.com", "secret123")
        val controller = Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup()
        val account = ComposeScreen(controller.get())
        account.await("Jane Doe")
        account.tap("Logout")
        sheet(account.activity)

        // recreate destroys and rebuilds the activity as the system would. The restored
        // AccountActionSheet is expected to be gone rather than left showing with buttons that act
        // on a dead screen.
        controller.recreate()
        idle()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is AccountActionSheet })
    }

    // The way there

    private fun fillPasswords(activity: Activity, old: String, new: String, confirm: String) {
        activity.findViewById<EditText>(R.id.et_old_password).setText(old)
        activity.findViewById<EditText>(R.id.et_new_password).setText(new)
        activity.findViewById<EditText>(R.id.et_confirm_password).setText(confirm)
        activity.findViewById<View>(R.id.btn_change_password).performClick()
        // Lets the click's local checks and any pending work run before the caller asserts.
        idle()
    }

    /** The account action sheet now shown over [activity]. */
    private fun sheet(activity: Activity): ComposeScreen {
        idle()
        // single() fails the test unless exactly one AccountActionSheet is attached.
        val sheet = (activity as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<AccountActionSheet>().single()
        // The sheet is a dialog with its own window, so its decor view is the root where
        // ComposeScreen looks for texts and taps.
        return ComposeScreen(activity, sheet.dialog!!.window!!.decorView)
    }

    /** A store call made directly, answering "<status> <body>". */
    private fun post(path: String, body: String): String {
        // Goes straight to the stub's api/wc endpoints, bypassing the app, so the server's own
        // state can be checked.
        val connection = URL(StartTest.server.baseUrl() + "api/wc/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // HttpURLConnection throws when reading inputStream for error statuses, so codes of 400
        // and above are read from errorStream instead.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return "${connection.responseCode} " + stream.bufferedReader().readText()
    }

    /**
     * One stub server serves the whole class. freshStore restores its data before each test.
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

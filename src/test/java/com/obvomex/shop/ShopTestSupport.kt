package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ShopServer
import java.net.URL

// Helpers the test classes share: the main looper, the start, signing in, Compose and view texts.
// The stub server itself starts and stops in StartTest's companion.

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds (the server and Room answer on worker threads). */
fun await(what: String, seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("waited $seconds s for $what; latest toast: " + ShadowToast.getTextOfLatestToast())
}

/** Runs the main looper until [activity] starts another one, which must be a [type]; its intent. */
fun awaitStarted(activity: Activity, type: Class<*>): Intent {
    var next: Intent? = null
    await("${type.simpleName} to be started from " + activity.javaClass.simpleName) {
        next = shadowOf(activity).nextStartedActivity
        next != null
    }
    assertEquals(type.name, next!!.component!!.className)
    return next!!
}

/** Restarts the stub server on its port, so a test starts on the demo store as shipped. */
fun restartStoreServer() {
    val port = URL(StartTest.server.baseUrl()).port
    StartTest.server.stop()
    StartTest.server = ShopServer.start(port)
}

/**
 * Runs the launcher (started by [launch], or fresh; optionally on another app's credentials)
 * through onboarding's Skip; the intent of the screen it starts.
 */
fun skipOnboarding(launch: Intent? = null, clientId: String? = null, clientSecret: String? = null): Intent {
    val splash = Robolectric.buildActivity(SplashMvvm::class.java, launch).setup().get()
    val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    clientId?.let { SplashMvvm.AMS_CLIENT_ID = it; SplashMvvm.AMS_CLIENT_SECRET = clientSecret!! }
    auth.findViewById<View>(R.id.tv_skip).performClick()
    return StartTest.awaitStartedActivity(auth)
}

/** Loads the store as the start does, until the main screen is started; its intent. */
fun seedStore(launch: Intent? = null, clientId: String? = null, clientSecret: String? = null): Intent =
    skipOnboarding(launch, clientId, clientSecret).also { assertEquals(NewMainActivity::class.java.name, it.component!!.className) }

/** Opens sign-in (on a store seeded first, or the one already loaded), enters [email] and waits for the password step. */
fun openPasswordStep(email: String, seedStoreFirst: Boolean = true): ComposeScreen {
    if (seedStoreFirst) seedStore()
    val login = ComposeScreen(Robolectric.buildActivity(NewCustomerLoginActivity::class.java).setup().get())
    login.type("Email", email)
    login.tap("Continue")
    await("the password step") { login.find("assword", SemanticsActions.SetText) != null }
    return login
}

/** Signs in through the login form until the main screen is started. */
fun signIn(email: String, password: String, seedStoreFirst: Boolean = true) {
    val login = openPasswordStep(email, seedStoreFirst)
    login.type("Password", password)
    login.tap("Continue")
    awaitStarted(login.activity, NewMainActivity::class.java)
}

/** The Compose content of [activity] (or of [view] in it), driven through its semantics tree. */
class ComposeScreen(val activity: Activity, view: View = activity.window.decorView) {
    private val root: RootForTest = composeRoot(view)
        ?: throw AssertionError("no Compose view on " + activity.javaClass.simpleName)

    private val top get() = root.semanticsOwner.unmergedRootSemanticsNode

    /** The deepest node that has [action] and shows [label], itself or below it. */
    fun <T> find(label: String, action: SemanticsPropertyKey<T>, node: SemanticsNode = top): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(label, action, it) }
            ?: node.takeIf { action in it.config && texts(it).any { text -> label in text } }

    fun texts(node: SemanticsNode = top): List<String> = semanticsTexts(node)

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

/** The first Compose root in [view]'s tree. */
fun composeRoot(view: View): RootForTest? = when (view) {
    is RootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

/** Every text of [node] and below it. */
fun semanticsTexts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { semanticsTexts(it) }

/** Every text view in [view] and below it. */
fun textViews(view: View?): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

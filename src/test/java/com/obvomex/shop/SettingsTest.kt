/*
 * Drives the settings screen under Robolectric against the test server, which the companion starts
 * once for the class through StartTest. Each test first loads the store through the launcher and
 * onboarding's Skip (seedStore), so preferences hold a selected store. It then builds the account,
 * settings or language activity, acts on it, and checks the intent that activity starts with
 * awaitStarted. Compose entries are clicked through tap, which polls the semantics trees of every
 * Compose root in the window; plain views are clicked directly. The multi-site test reloads the
 * app on the second store and reads its settings again.
 */
package com.obvomex.shop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.Chat.CustomerOthersChat
import com.obvomex.shop.Mvvm.views.activity.MultiLanguage.CustomerMultilanguageActivity
import com.obvomex.shop.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import com.obvomex.shop.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.obvomex.shop.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** Settings from the account screen: its rows, language, terms, chat and the multi-site switch. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * A getter, so getInstance is called on each use rather than once when the test object is
     * built.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    @Test
    fun theAccountScreenOpensSettingsWithTheRowsTheStoreEnables() {
        seedStore()
        // The account screen's Settings entry is a Compose node, so it is clicked through tap
        // rather than with a view click.
        val account = Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup().get()
        tap(account, "Settings")
        // awaitStarted checks that the account screen started CustomerSettingsActivity, and that
        // intent is replayed so the settings screen gets the extras the account screen put in.
        val settings = Robolectric.buildActivity(CustomerSettingsActivity::class.java,
            awaitStarted(account, CustomerSettingsActivity::class.java)).setup().get()

        // Each row id maps to its visibility in this fixed order; the expected list below pairs
        // with it position by position, so reordering one list needs the same change in the other.
        val shown = listOf(R.id.layout_chat, R.id.layout_push_notifications, R.id.layout_terms, R.id.layout_language,
            R.id.layout_multisite, R.id.layout_delete_account).map { settings.findViewById<View>(it).visibility == View.VISIBLE }
        // A guest has no account to delete.
        assertEquals(listOf(true, true, true, true, true, false), shown)
        // txt_site shows the name of the store Skip loaded; the multi-site test checks that it
        // changes after a switch.
        assertEquals("Demo Shop", settings.findViewById<TextView>(R.id.txt_site).text.toString())
    }

    @Test
    fun termsAndChatRowsOpenTheStoresPages() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.layout_terms).performClick()
        // The expected URL is built from the server's base URL, so it follows whatever port the
        // server bound to (StartTest starts it on port 0).
        assertEquals(StartTest.server.baseUrl() + "pages/terms-and-conditions/",
            awaitStarted(settings, CustomerSideMenuWebViewActivity::class.java).getStringExtra("url"))

        settings.findViewById<View>(R.id.layout_chat).performClick()
        // The chat link travels inside the bundle extra "extra" under "URL", not as a top-level
        // extra; the !! fails the test if the bundle is missing.
        assertEquals("https://chat.example.test/demo-shop",
            awaitStarted(settings, CustomerOthersChat::class.java).getBundleExtra("extra")!!.getString("URL"))
    }

    @Test
    fun pickingALanguageStoresItsCodeAndRestartsTheAppInIt() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.layout_language).performClick()
        // The language list is built from the intent settings started, then its Albanian entry is
        // clicked through its Compose node.
        val languages = Robolectric.buildActivity(CustomerMultilanguageActivity::class.java,
            awaitStarted(settings, CustomerMultilanguageActivity::class.java)).setup().get()
        tap(languages, "Albanian")

        // The stored code has two parts, while the locale check below uses only the language part,
        // so both the preference and the applied Locale are asserted.
        assertEquals("sq-sq", prefs.getString(Constants.languageCode))
        // Picking a language restarts at the launcher; this waits for that start before reading
        // the process default locale.
        awaitStarted(languages, SplashMvvm::class.java)
        assertEquals("sq", Locale.getDefault().language)
        // The language screen finishes itself on the way to the launcher.
        assertEquals(true, languages.isFinishing)
    }

    @Test
    fun pickingTheSecondConnectedStoreReloadsTheAppOnItsData() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.layout_multisite).performClick()
        // Polls for up to 10 s for at least two store rows, since the list fills from the server
        // on a worker thread; on timeout the loop just exits and the assertions below fail
        // instead.
        val end = System.currentTimeMillis() + 10_000
        while ((settings.findViewById<RecyclerView>(R.id.multisite_items_recycler)?.childCount ?: 0) < 2 &&
            System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        val stores = settings.findViewById<RecyclerView>(R.id.multisite_items_recycler)
        // Rows are read from the RecyclerView's attached children, so both must be laid out; their
        // order is the order the server lists the stores in.
        assertEquals(listOf("Demo Shop", "Corner Shop"), (0 until stores.childCount)
            .map { stores.getChildAt(it).findViewById<TextView>(R.id.txt_multi_site_head).text.toString() })
        // Selecting the second row does not switch stores by itself; btn_accept confirms the
        // choice.
        stores.getChildAt(1).performClick()
        settings.findViewById<View>(R.id.btn_accept).performClick()

        // The switch restarts at the launcher; its intent is replayed through onboarding's Skip so
        // the second store loads as on a real start.
        val restart = awaitStarted(settings, SplashMvvm::class.java)
        seedStore(restart)
        // AMS_CLIENT_ID is read from SplashMvvm itself, not from an instance, so the value the
        // restart left behind is visible here.
        assertEquals("corner-client", SplashMvvm.AMS_CLIENT_ID)
        // start = false reuses the store the restart just loaded instead of running the launcher
        // again.
        assertEquals("Corner Shop", openSettings(start = false).findViewById<TextView>(R.id.txt_site).text.toString())
    }

    // The way there

    private fun openSettings(start: Boolean = true): Activity {
        // Without start, the settings screen opens on whatever store earlier steps left in
        // preferences.
        if (start) seedStore()
        return Robolectric.buildActivity(CustomerSettingsActivity::class.java).setup().get()
    }

    /** Taps the deepest clickable Compose node of [activity] that shows [label]. */
    private fun tap(activity: Activity, label: String) {
        // Depth-first: children are searched before the node itself, so the deepest clickable node
        // with the label wins over a clickable parent whose collected texts also contain it.
        // Unlike ComposeScreen.find, the label must equal a text exactly.
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { SemanticsActions.OnClick in it.config && semanticsTexts(it).any { text -> label == text } }
        var target: SemanticsNode? = null
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s because the label may appear only after data loads.
        while (target == null && System.currentTimeMillis() < end) {
            idle()
            // Every Compose root is searched because the window can hold more than one; the
            // unmerged tree keeps each text on its own node.
            target = composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            Thread.sleep(20)
        }
        // A timeout ends in an AssertionError naming the label instead of a null dereference.
        if (target == null) throw AssertionError("nothing to tap labelled $label")
        // The node's OnClick lambda runs directly; idle then runs the main-looper work it posted.
        target.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    /** Every Compose root in [view]'s tree (title bars draw their gradient with one too). */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The server starts once before the first test of this class and stops after the last;
     * StartTest.server is the instance every test and helper reads.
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

/*
 * Robolectric tests of the main screen's home tab against a stub server that is started once for
 * the whole class. openHome runs the launcher and Skip, lets a test change saved preferences, and
 * builds the main screen. It then polls until the dashboard has sections or shows its empty view,
 * and lays the window out so the rows exist. The tests find a row by its exact visible text with
 * row() and click it or a view inside it. Each one then checks the fragment or started intent that
 * results, or the texts and empty state shown.
 */
package com.obvomex.shop

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.obvomex.shop.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.obvomex.shop.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.obvomex.shop.Mvvm.views.fragment.CustomerBlogDetailsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab: the store's dashboard sections and where their rows lead, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Launcher → Skip → ([beforeMain] on the loaded store) → the main screen, once the home tab has
     * loaded (or emptied) its dashboard.
     */
    private fun openHome(clientId: String? = null, clientSecret: String? = null, beforeMain: () -> Unit = {}): NewMainActivity {
        // beforeMain runs after the launcher steps and before NewMainActivity is built, so a test
        // can change saved preferences first.
        val start = skipOnboarding(null, clientId, clientSecret).also { beforeMain() }
        val main = Robolectric.buildActivity(NewMainActivity::class.java, start).setup().get()
        // The loop polls for up to ten seconds of wall-clock time because a single looper idle is
        // not enough for the dashboard to load.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val sections = main.findViewById<LinearLayout>(R.id.homeSections)
            // Either outcome ends the wait. Sections appear for a normal store, and the empty view
            // appears for a store with an empty dashboard.
            if (sections.childCount > 0 || main.findViewById<View>(R.id.homeEmpty).visibility == View.VISIBLE) {
                // Measuring and laying out at an exact 1080×1920 gives the views real sizes, so
                // views created only during layout exist before the tests search for them by text.
                main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                main.window.decorView.layout(0, 0, 1080, 1920)
                return main
            }
            Thread.sleep(20)
        }
        // After ten seconds with neither outcome, the test fails here.
        throw AssertionError("the home tab showed nothing")
    }

    /**
     * row() takes the first TextView under the sections whose text equals the given text exactly
     * and returns its parent, the row. Clicks and findViewById then act on that row. first()
     * throws NoSuchElementException when no text matches.
     */
    private fun row(main: NewMainActivity, text: String): View =
        textViews(main.findViewById(R.id.homeSections)).first { it.text.toString() == text }.parent as View

    @Test
    fun homeShowsTheStoresSections() {
        val texts = textViews(openHome().findViewById(R.id.homeSections)).map { it.text.toString() }

        // containsAll ignores order and extra texts, so this checks only that each title is
        // present somewhere in the sections.
        assertTrue(texts.containsAll(listOf("New Products", "Leather Loafers", "Shop by Category", "Shirts",
            "Recent Blogs", "Summer Style Guide", "Pages", "About Us", "More")))
    }

    @Test
    fun aBlogRowOpensThePostAndAPageRowOpensThePage() {
        val main = openHome()
        // The click goes to the image inside the blog row, not to the row itself.
        row(main, "Caring for Leather").findViewById<View>(R.id._blogImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The post opens as a fragment tagged "webview" inside the main screen. The cast fails the
        // test if no such fragment was added.
        val post = main.supportFragmentManager.findFragmentByTag("webview") as CustomerBlogDetailsFragment
        assertEquals("202", post.requireArguments().getString("_blogId"))

        row(main, "Shipping Policy").performClick()
        // nextStartedActivity returns the most recently started intent, which here comes from the
        // page row's click.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(CustomerPageDetailsActivity::class.java.name, page.component!!.className)
        // Both screens receive their ids as strings inside a nested bundle under "extra".
        assertEquals("302", page.getBundleExtra("extra")!!.getString("page_id"))
    }

    @Test
    fun blogCategoriesViewAllListsTheCategoriesAndACategoryOpensItsPosts() {
        val main = openHome()
        row(main, "Blog Categories").findViewById<View>(R.id.sectionViewAll).performClick()
        // awaitStarted yields the intent, and the test builds the categories activity from it.
        val categories = Robolectric.buildActivity(CustomerBlogCategoryActivity::class.java,
            awaitStarted(main, CustomerBlogCategoryActivity::class.java)).setup().get()
        val rows = categories.findViewById<RecyclerView>(R.id.recyclerBlogCategory)
        await("the blog categories") { textViews(rows).map { it.text.toString() }.containsAll(listOf("Style", "Care")) }

        // This row is looked up in the home tab's sections, not in the categories list, so "Care"
        // must also appear on the home tab.
        row(main, "Care").performClick()
        val posts = awaitStarted(main, CustomerBlogListActivity::class.java)
        assertEquals("22", posts.getBundleExtra("extra")!!.getString("categoryId"))
    }

    @Test
    fun withOnlyPostsSearchOnTheHomesSearchFindsAPostByAWord() {
        // The hook rewrites the selected store's theme: product search off, post search on. The
        // copy chain keeps every other field. Each !! throws if no store, theme or dashboard is
        // saved.
        val main = openHome {
            val prefs = NewSharedPreference.getInstance()
            val store = prefs.selectedNewStore!!
            prefs.selectedNewStore = store.copy(theme = store.theme!!.copy(dashboard_screen = store.theme!!.dashboard_screen!!
                .copy(is_enable_products_search = 0, is_enable_posts_search = 1)))
        }
        // With those flags, the home search opens the blog search screen.
        main.findViewById<View>(R.id.homeSearch).performClick()
        val search = Robolectric.buildActivity(CustomerBlogSearchActivity::class.java,
            awaitStarted(main, CustomerBlogSearchActivity::class.java)).setup().get()
        val field = search.findViewById<EditText>(R.id.edtBlogSearch)
        field.setText("linen")
        // IME_ACTION_SEARCH stands in for the keyboard's search key, submitting "linen".
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.recyclerBlogSearch)
        await("the search results") { results.childCount > 0 }
        val titles = textViews(results).map { it.text.toString() }
        // "linen" must match the style guide post but not the leather care post.
        assertTrue("Summer Style Guide" in titles && "Caring for Leather" !in titles)
    }

    @Test
    fun aStoreWithAnEmptyDashboardShowsTheEmptyState() {
        // These credentials load the other store, whose dashboard has no sections.
        val main = openHome("corner-client", "corner-secret")

        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.homeEmpty).visibility)
        assertEquals(0, main.findViewById<LinearLayout>(R.id.homeSections).childCount)
    }

    companion object {
        /**
         * One server serves every test in the class.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }
}

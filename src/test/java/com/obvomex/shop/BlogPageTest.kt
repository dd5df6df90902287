/*
 * Drives the blog and page screens under Robolectric against the stub shop server, which the
 * companion starts once before the class and stops after its last test. Before each test,
 * loadStore walks from the splash screen through the auth screen to the main screen, so the store
 * is loaded. Each test then builds the screen it needs, either directly or from the intent an
 * earlier screen started. It waits on a condition with await and checks views, WebView shadows or
 * the stored store settings. open packs string extras into a Bundle, and texts flattens a view
 * tree's text so rows can be found by what they show.
 */
package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebResourceRequest
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.shop.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.obvomex.shop.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.obvomex.shop.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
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

/** Posts and pages as the program joins them, against the stub shop server's demo store. */
@RunWith(RobolectricTestRunner::class)
class BlogPageTest {

    /** Each test starts on the store the start loads (Skip on the onboarding). */
    @Before
    fun loadStore() {
        // The auth screen is built from the intent the splash screen started, so it receives
        // whatever the start passed on.
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Skipping the onboarding must lead to the main screen; if the start goes anywhere else,
        // this assertion fails the setup and so every test.
        auth.findViewById<View>(R.id.tv_skip).performClick()
        assertEquals(NewMainActivity::class.java.name, StartTest.awaitStartedActivity(auth).component!!.className)
    }

    @Test
    fun postOpensWithTitleDateContentTermsAndRelatedPosts() {
        // The post id and slug go in as string extras; 201 and summer-style-guide are the demo
        // post whose heading, author, terms and content the asserts below expect.
        val post = open(CustomerBlogDetailsActivity::class.java, "_blogId" to "201", "slug" to "summer-style-guide")
        await("the post's heading") { post.findViewById<TextView>(R.id.ams_page_heading)?.text == "Summer Style Guide" }

        // Only the date's presence is checked, so a change of date format does not break this
        // test.
        assertTrue(post.findViewById<TextView>(R.id.ams_page_date).text.isNotEmpty())
        assertTrue(post.findViewById<TextView>(R.id.ams_page_author).text.contains("Demo Editor"))
        // Categories and tags are compared as whole lists, so one extra or missing term fails.
        assertEquals(listOf("Style"), texts(post.findViewById(R.id.ams_page_categories)))
        assertEquals(listOf("summer"), texts(post.findViewById(R.id.ams_page_tags)))
        // The body is not in a text view: the WebView shadow records the HTML last passed to
        // loadDataWithBaseURL, and the test looks for a phrase in it.
        assertTrue(shadowOf(post.findViewById<WebView>(R.id.ams_page_content)).lastLoadDataWithBaseURL.data.contains("Light shirts and linen"))
        // Related by tag 31, without the post itself.
        await("the related posts") { "Trail Running Basics" in texts(post.findViewById(R.id.ams_page_posts)) }
        // Checked only after the related list has arrived, so an empty list cannot pass this by
        // accident.
        assertTrue("Summer Style Guide" !in texts(post.findViewById(R.id.ams_page_posts)))
    }

    @Test
    fun aPostTheServerDoesNotKnowShowsTheNoContentState() {
        // 999 is an id the stub server does not know.
        val post = open(CustomerBlogDetailsActivity::class.java, "_blogId" to "999", "slug" to "gone")
        await("the no-content state") { post.findViewById<View>(R.id.ams_page_empty).visibility == View.VISIBLE }
        // In the no-content state the heading view must be absent from the hierarchy, not merely
        // empty.
        assertEquals(null, post.findViewById<View>(R.id.ams_page_heading))
    }

    /** Opens All pages and taps its Shipping Policy row; the All pages screen. */
    private fun tapShippingPolicyOnAllPages(): CustomerAllPagesActivity {
        // Built without extras; the screen loads its page list by itself.
        val all = Robolectric.buildActivity(CustomerAllPagesActivity::class.java).setup().get()
        val rows = all.findViewById<RecyclerView>(R.id.recyclerAllPages)
        // Rows are looked up by text among the RecyclerView's laid-out children, so the row must
        // be on screen, and first throws if no row holds the title. The tap goes to the row's
        // _linearPages view.
        await("the pages list") { "Shipping Policy" in texts(rows) }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Shipping Policy" in texts(it) }
            .findViewById<View>(R.id._linearPages).performClick()
        // Returned so callers can check what the screen started or which fragment it showed.
        return all
    }

    @Test
    fun aPageRowOpensThePage() {
        val all = tapShippingPolicyOnAllPages()
        // In the default mode the tap starts the page details screen, and that intent is then used
        // to build it.
        val next = StartTest.awaitStartedActivity(all)
        assertEquals(CustomerPageDetailsActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(CustomerPageDetailsActivity::class.java, next).setup().get()
        await("the page's heading") { page.findViewById<TextView>(R.id.ams_page_heading)?.text == "Shipping Policy" }
        // Only that some HTML was loaded is checked, not its wording.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.ams_page_content)).lastLoadDataWithBaseURL.data.isNotEmpty())
    }

    @Test
    fun inWebModeAPageRowLoadsThePagesLink() {
        // Web mode is switched on by rewriting the selected store: each nested level is copied
        // with one field changed, and the result is assigned back. copy returns a new object, so
        // only the assignment puts the change into the preferences.
        val prefs = NewSharedPreference.getInstance()
        val settings = prefs.selectedNewStore!!.theme!!.app_settings!!
        prefs.selectedNewStore = prefs.selectedNewStore!!.copy(theme = prefs.selectedNewStore!!.theme!!.copy(
            app_settings = settings.copy(cms_settings = settings.cms_settings!!.copy(enable_web_view_interface_bool = "1"))))
        val all = tapShippingPolicyOnAllPages()

        // In web mode the row is expected to load this link of the stub server instead of starting
        // the details screen.
        val link = StartTest.server.baseUrl() + "pages/shipping-policy/"
        await("the page's link in the web view") {
            // Until the fragment tagged "webview" and its WebView exist, the ?. chain yields null
            // and the condition stays false; after that it compares the shadow's last loaded URL.
            all.supportFragmentManager.findFragmentByTag("webview")?.view?.findViewById<WebView>(R.id.webView)
                ?.let { shadowOf(it).lastLoadedUrl } == link
        }
    }

    @Test
    fun aCategoryListsOnlyItsPosts() {
        // Opened directly; the categories come from the stub server.
        val categories = Robolectric.buildActivity(CustomerBlogCategoryActivity::class.java).setup().get()
        val rows = categories.findViewById<RecyclerView>(R.id.recyclerBlogCategory)
        await("the blog categories") { "Care" in texts(rows) }
        // The Care row is found by its text and tapped on its lay_menu_categ_name view.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Care" in texts(it) }
        row.findViewById<View>(R.id.lay_menu_categ_name).performClick()
        val next = StartTest.awaitStartedActivity(categories)
        assertEquals(CustomerBlogListActivity::class.java.name, next.component!!.className)

        // The list screen is built from the intent the tap started, so it receives the chosen
        // category.
        val list = Robolectric.buildActivity(CustomerBlogListActivity::class.java, next).setup().get()
        val posts = list.findViewById<RecyclerView>(R.id.postListGridView1)
        // Both visibility and at least one laid-out child are required before the titles are read.
        await("the category's posts") { posts.visibility == View.VISIBLE && posts.childCount > 0 }
        val titles = (0 until posts.childCount).map { posts.getChildAt(it).findViewById<TextView>(R.id.postDescView).text.toString() }
        // Exact order and contents: only these two posts belong to Care, and the Style post Summer
        // Style Guide must not appear.
        assertEquals(listOf("Caring for Leather", "Trail Running Basics"), titles)
    }

    @Test
    fun pullingTheBlogListDownReloadsItAndStopsTheSpinner() {
        // Opened with no extras, which gives the unfiltered list.
        val list = open(CustomerBlogListActivity::class.java)
        val posts = list.findViewById<RecyclerView>(R.id.postListGridView1)
        await("the posts") { posts.visibility == View.VISIBLE && posts.childCount > 0 }
        // The layout keeps its refresh listener in the private field mListener and offers no
        // getter, so the lines below read it by reflection. A rename of that field in the library
        // would break this test.
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)

        // A pull shows the spinner and, once the spinner has settled, calls the refresh listener.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After onRefresh the screen must reload and set isRefreshing back to false; if it never
        // clears the spinner, the condition never holds.
        await("the reloaded posts and no spinner") { posts.childCount > 0 && !swipe.isRefreshing }
    }

    @Test
    fun searchFindsAPostByAWord() {
        val search = Robolectric.buildActivity(CustomerBlogSearchActivity::class.java).setup().get()
        val field = search.findViewById<EditText>(R.id.edtBlogSearch)
        // "linen" occurs in the summer post's content but not in its title, so the search must
        // match beyond titles.
        field.setText("linen")
        // Sending IME_ACTION_SEARCH runs the field's editor action as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.recyclerBlogSearch)
        await("the search results") { results.childCount > 0 }
        assertTrue("Summer Style Guide" in texts(results))
        // A post without the word must be left out, so a search that returns every post fails.
        assertTrue("Caring for Leather" !in texts(results))
    }

    @Test
    fun aLinkInAPostOpensTheInAppWebViewWithTheHeaderHiddenWhenTheStoreSaysSo() {
        // show_web_view_header_footer is set to 0 on the selected store and written back, as in
        // the web mode test.
        val prefs = NewSharedPreference.getInstance()
        val store = prefs.selectedNewStore!!
        prefs.selectedNewStore = store.copy(theme = store.theme!!.copy(
            dashboard_screen = store.theme!!.dashboard_screen!!.copy(show_web_view_header_footer = 0)))
        val post = open(CustomerBlogDetailsActivity::class.java, "_blogId" to "201", "slug" to "summer-style-guide")
        // Only the WebView has to exist; its client is driven by hand below.
        await("the post's content") { post.findViewById<WebView>(R.id.ams_page_content) != null }
        val content = post.findViewById<WebView>(R.id.ams_page_content)
        // The web engine reports a tap on a link to the shipping page.
        val link = StartTest.server.baseUrl() + "pages/shipping-policy/"
        // Robolectric does not follow links, so the test calls the client's
        // shouldOverrideUrlLoading itself with a hand-built main-frame GET request that has a
        // gesture, as for a tap.
        shadowOf(content).webViewClient.shouldOverrideUrlLoading(content, object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Idling the main looper runs the work the client posted, so the in-app web view's
        // fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // open returns a plain Activity, hence the cast to reach the fragment manager; if the
        // fragment tagged FirstFragment or its view is missing, !! or requireView throws.
        val page = (post as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("FirstFragment")!!
            .requireView().findViewById<WebView>(R.id.webView)
        assertEquals(link, shadowOf(page).lastLoadedUrl)
        // The page is finished by hand; with the header setting 0, the client is expected to
        // follow it with a javascript: load, which the last assertion checks.
        shadowOf(page).webViewClient.onPageFinished(page, link)
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith("javascript:"))
    }

    @Test
    fun aSignedInCustomerGetsTheSitesLoginCookieInTheWebView() {
        // Signs in as the demo customer before the page opens, so a login cookie can be set when
        // it loads.
        signIn("jane@example.com", "secret123", seedStoreFirst = false)
        val link = StartTest.server.baseUrl() + "pages/about-us/"
        // The link extra is the URL the custom page screen loads.
        val web = open(CustomerCustomPageDetailsActivity::class.java, "link" to link)
        val page = web.findViewById<WebView>(R.id.webView)
        await("the page to load") { shadowOf(page).lastLoadedUrl == link }

        val cookie = CookieManager.getInstance().getCookie(link)
        // The name is wordpress_logged_in_ plus 32 hex digits, and the value is user and token
        // joined by a pipe, escaped in the regex: jane|customer-token-1. The cookie itself is the
        // failure message, so a mismatch shows what was set.
        assertTrue(cookie, cookie.matches(Regex("wordpress_logged_in_[0-9a-f]{32}=jane\\|customer-token-1")))
    }

    // The way there

    private fun open(type: Class<out Activity>, vararg extras: Pair<String, String>): Activity {
        val bundle = Bundle()
        extras.forEach { (key, value) -> bundle.putString(key, value) }
        // The string pairs are wrapped in one Bundle under the key "extra", not put on the intent
        // one by one.
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), type).putExtra("extra", bundle)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Every text shown in [view] and below it. */
    private fun texts(view: View?): List<String> = textViews(view).map { it.text.toString() }

    /**
     * One stub server serves every test in the class, so state a test leaves on it is seen by
     * later tests.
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

/*
 * Checks the side menu against the test server: the default store's menu opened as its own
 * activity, and the second app's custom menu opened from the main screen's bottom bar. Each test
 * runs the launcher through Skip, optionally with the second app's credentials, then builds the
 * menu or main activity. It polls until the expected rows have arrived, clicks a row, and inspects
 * the intent that row started. Rows are plain views inside menu_items_recycler, so their texts are
 * collected with textViews after a forced measure and layout. Rows of the custom menu are clicked
 * through the parent of their text.
 */
package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.obvomex.shop.Mvvm.views.activity.SideMenu.CustomerSideMenuFromBottomNaviagtionActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The side menu: the store's default or custom menu and where its rows lead, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {

    /** Launcher → Skip (for the given demo app) → the main screen. */
    private fun openMain(clientId: String? = null, clientSecret: String? = null): NewMainActivity {
        // skipOnboarding sets the client id and secret when they are given and returns the main
        // screen's intent, which is replayed here so the activity gets the extras the start put
        // in.
        return Robolectric.buildActivity(NewMainActivity::class.java, skipOnboarding(null, clientId, clientSecret)).setup().get()
    }

    /** The texts of the side menu's rows once [until] holds for them (menus load from the server). */
    private fun menuTexts(activity: Activity, until: (List<String>) -> Boolean): List<String> {
        // A 10 s budget; on timeout the error lists the texts last seen, so a failing run shows
        // what the menu held.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idle first, so results delivered to the main looper are applied before the rows are
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            // The window is measured and laid out at a fixed 1080×1920 each round, so rows for
            // newly loaded items are created and attached before they are read.
            activity.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            activity.window.decorView.layout(0, 0, 1080, 1920)
            // Texts are taken from every TextView in every row, in view-tree order, so a row with
            // two texts contributes both.
            val texts = textViews(activity.findViewById<RecyclerView>(R.id.menu_items_recycler)).map { it.text.toString() }
            // until decides when the menu counts as loaded; a predicate that holds for an empty
            // list returns at once.
            if (until(texts)) return texts
            if (System.currentTimeMillis() > end) throw AssertionError("the side menu showed $texts")
            Thread.sleep(20)
        }
    }

    /**
     * first throws NoSuchElementException when no text matches; it searches only the rows
     * currently attached.
     */
    private fun menuText(activity: Activity, text: String): TextView =
        textViews(activity.findViewById(R.id.menu_items_recycler)).first { it.text.toString() == text }

    @Test
    fun theDefaultMenuListsTheStoresMenuCategoriesAndPagesAndACategoryOpensItsProducts() {
        openMain()
        val menu = Robolectric.buildActivity(CustomerSideMenuFromBottomNaviagtionActivity::class.java).setup().get()
        // Waits for three rows spread across the list, so a partly loaded menu is not compared.
        val texts = menuTexts(menu) { it.contains("Shoes") && it.contains("About Us") && it.contains("Delivery") }

        // The whole list is compared, so both the order and the count of rows matter.
        assertEquals(listOf("Summer Style Guide", "Delivery", "Shirts", "Shoes", "Accessories",
            "About Us", "Shipping Policy", "Terms and Conditions", "Blogs"), texts)
        // The version label sits outside the recycler, so the whole window's texts are searched.
        assertTrue("Version 3.10.23" in textViews(menu.window.decorView).map { it.text.toString() })
        menuText(menu, "Shoes").performClick()
        // The click records the started intent at once, so it is read without idling.
        val products = shadowOf(menu).nextStartedActivity
        assertEquals(ProductListScreen::class.java.name, products.component!!.className)
        // The category's id and title travel in the bundle extra "extra", under keys from
        // Constants.
        assertEquals(12, products.getBundleExtra("extra")!!.getInt(Constants.CATEGORY_ID))
        assertEquals("Shoes", products.getBundleExtra("extra")!!.getString(Constants.TITLE))
    }

    @Test
    fun theBottomBarsMenuOpensTheCustomMenuAndAWebRowOpensItsLinkInTheWebView() {
        // The second app's credentials select the store whose menu is custom.
        val main = openMain("corner-client", "corner-secret")
        // Selecting the second bottom-bar item shows the menu inside the main screen rather than
        // in a separate activity.
        main.navigationView!!.selectedItemId = main.navigationView!!.menu.getItem(1).itemId
        // Returns once any row exists; the containsAll check below needs both labels in that same
        // read.
        val texts = menuTexts(main) { it.isNotEmpty() }

        assertTrue(texts.containsAll(listOf("Shoes", "Our story")))
        assertTrue("Old About" !in texts)
        (menuText(main, "Our story").parent as View).performClick()
        // The click goes to the TextView's parent; a link row starts the page-detail screen with
        // its URL under "link" in the bundle.
        val web = shadowOf(main).nextStartedActivity
        assertEquals(CustomerCustomPageDetailsActivity::class.java.name, web.component!!.className)
        assertEquals("https://shop.example.test/our-story", web.getBundleExtra("extra")!!.getString("link"))
    }

    @Test
    fun theDefaultMenusBlogsRowOpensTheBlogList() {
        openMain()
        val menu = Robolectric.buildActivity(CustomerSideMenuFromBottomNaviagtionActivity::class.java).setup().get()
        // Waits only for the Blogs row; the returned texts are not needed.
        menuTexts(menu) { "Blogs" in it }

        menuText(menu, "Blogs").performClick()
        val blogs = shadowOf(menu).nextStartedActivity
        assertEquals(CustomerBlogListActivity::class.java.name, blogs.component!!.className)
        // The blog list gets its title through the same bundle key as a category's products.
        assertEquals("Blogs", blogs.getBundleExtra("extra")!!.getString(Constants.TITLE))
    }

    @Test
    fun aCustomWebRowsOwnSettingsHideTheSitesHeaderFooterAndClassInTheWebView() {
        val main = openMain("corner-client", "corner-secret")
        main.navigationView!!.selectedItemId = main.navigationView!!.menu.getItem(1).itemId
        menuTexts(main) { it.isNotEmpty() }
        (menuText(main, "Our story").parent as View).performClick()

        // The started intent is replayed into the page screen, so it loads the row's link.
        val web = Robolectric.buildActivity(CustomerCustomPageDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = web.findViewById<WebView>(R.id.webView)
        // lastLoadedUrl first holds the page URL the screen loaded.
        assertEquals("https://shop.example.test/our-story", shadowOf(page).lastLoadedUrl)
        // Robolectric's WebView does not load pages, so onPageFinished is called by hand to run
        // what the screen does when a page finishes.
        shadowOf(page).webViewClient.onPageFinished(page, "https://shop.example.test/our-story")
        // The store shows web headers and footers; the row's settings hide them and its class.
        val script = shadowOf(page).lastLoadedUrl
        // After onPageFinished the last load is a javascript: URL, read here as the injected
        // script; the message argument prints it when a check fails.
        assertTrue(script, script.startsWith("javascript:") && "footer" in script && ".site-header" in script)
        // The screen's own title bar stays visible while the web page's header is hidden.
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.pageTitleBar).visibility)
    }

    @Test
    fun aPostTypeRowListsThatTypesPostsWhichOpenFromTheirRestBase() {
        val main = openMain("corner-client", "corner-secret")
        main.navigationView!!.selectedItemId = main.navigationView!!.menu.getItem(1).itemId
        // Waits for the post-type row by its title.
        menuTexts(main) { "Lookbooks" in it }
        (menuText(main, "Lookbooks").parent as View).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CustomerBlogListActivity::class.java.name, next.component!!.className)

        // The blog list gets the started intent, so it lists the posts of that type.
        val list = Robolectric.buildActivity(CustomerBlogListActivity::class.java, next).setup().get()
        val posts = list.findViewById<RecyclerView>(R.id.postListGridView1)
        // await polls the main looper until the list is shown and both posts are attached.
        await("the lookbooks") { posts.visibility == View.VISIBLE && posts.childCount == 2 }
        val rows = (0 until posts.childCount).map { posts.getChildAt(it) }
        // Post titles sit in postDescView, in the order the server sends them.
        assertEquals(listOf("Linen Days", "City Leather"), rows.map { it.findViewById<TextView>(R.id.postDescView).text.toString() })
        // The click target is the row's inner grid item; the test then polls for the heading
        // inside the same list activity.
        rows[1].findViewById<View>(R.id.grid_view_items).performClick()
        await("the lookbook's page") { list.findViewById<TextView>(R.id.ams_page_heading)?.text == "City Leather" }
    }

    @Test
    fun theShareRowSharesTheStoresShareLink() {
        val main = openMain("corner-client", "corner-secret")
        main.navigationView!!.selectedItemId = main.navigationView!!.menu.getItem(1).itemId
        menuTexts(main) { it.isNotEmpty() }

        // share_layout is a view of the main screen outside the menu rows.
        main.findViewById<View>(R.id.share_layout).performClick()
        // Sharing starts a chooser; the send intent itself travels wrapped in its EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated on newer API levels, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is the share link from the second app's store data.
        assertEquals("https://shop.example.test/get-the-app", share.getStringExtra(Intent.EXTRA_TEXT))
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

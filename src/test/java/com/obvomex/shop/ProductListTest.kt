/*
 * Tests the product list under Robolectric against the stub shop server that StartTest starts once
 * per class. Each test starts the main activity itself, mostly through openCategory, which
 * switches to the category tab and taps a category by its name. awaitRows is the shared wait: it
 * idles the main looper and polls a RecyclerView until its visible rows show non-empty texts for a
 * view id, optionally until a predicate accepts them. The sort and filter screens are built by
 * hand from the intent recorded on the main activity's shadow. After each one,
 * main.pause().resume() delivers the return before the rows are read again.
 */
package com.obvomex.shop

import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.obvomex.shop.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ProductListScreen
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The product list: by category from the category tab, list/grid, sort, search and filter. */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {

    /** From the launcher through onboarding's Skip to the main screen. */
    private fun startMain(): ActivityController<NewMainActivity> {
        // The device is made to report an active network with internet capability before the
        // activity is built, so any connectivity check the app makes finds it online.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        return Robolectric.buildActivity(NewMainActivity::class.java, skipOnboarding()).setup()
    }

    /** Runs the main looper until the recycler shows rows, and returns the texts of the rows' views with id. */
    private fun awaitRows(root: View, list: Int, id: Int, done: (List<String>) -> Boolean = { true }): List<String> {
        // The deadline is ten seconds; each pass idles the main looper and then sleeps 20 ms so
        // replies from the server threads can arrive.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val recycler = root.findViewById<RecyclerView>(list)
            // isShown skips a recycler that exists in the hierarchy but is hidden, such as one on
            // another tab.
            if (recycler != null && recycler.isShown) {
                val texts = (0 until recycler.childCount).mapNotNull {
                    // Only shown TextViews with the id count, and blank texts are dropped, so rows
                    // that are not yet bound do not end the wait.
                    recycler.getChildAt(it).findViewById<TextView>(id)?.takeIf { v -> v.isShown }?.text?.toString()
                }.filter { it.isNotEmpty() }
                // Returns once there are texts and done accepts them, or, within the last 100 ms
                // of the deadline, with whatever texts there are. A predicate that never holds
                // therefore yields the last texts for the caller's assertion to compare instead of
                // throwing here.
                if (texts.isNotEmpty() && (done(texts) || System.currentTimeMillis() > end - 100)) return texts
            }
            Thread.sleep(20)
        }
        // Reached only when no row text showed at all within ten seconds.
        throw AssertionError("no rows")
    }

    /** Opens the category tab (of [main], else a fresh start) and taps the category named name; returns the main screen. */
    /** Taps the list's first product row and gives back its name. */
    private fun tapFirstProduct(root: View): String {
        // The first product name in on-screen order is the one tapped and returned.
        val first = awaitRows(root, R.id._recyclerProducts, R.id._textProductName).first()
        textViews(root.findViewById(R.id._recyclerProducts)).first { it.text == first }.let {
            // Walks up from the name's TextView to the enclosing _linearProductList view and
            // clicks that; first throws if no ancestor has that id.
            generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.id == R.id._linearProductList }
        }.performClick()
        return first
    }

    private fun openCategory(name: String, main: ActivityController<NewMainActivity> = startMain()): ActivityController<NewMainActivity> {
        // Setting selectedItemId runs the bottom navigation's listener as a tap would.
        main.get().navigationView!!.selectedItemId = R.id.action_category
        val root = main.get().window.decorView
        // The category rows are awaited before the search for the name; first throws if no row's
        // text matches exactly.
        awaitRows(root, R.id.recyclerCategory, R.id.text_category_name)
        val recycler = root.findViewById<RecyclerView>(R.id.recyclerCategory)
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_category_name).text == name }.performClick()
        return main
    }

    @Test
    fun aListFromTheHomeOpensAProductBackClosesEachAndTheHomeTilesStillWork() {
        val controller = startMain()
        val main = controller.get()
        val home = main.window.decorView
        await("the home sections") { textViews(home).any { it.text == "New Products" } }
        textViews(home).first { it.text == "New Products" }.let { (it.parent as View).findViewById<View>(R.id.sectionViewAll) }.performClick()
        // awaitStarted yields the ProductListScreen intent recorded on main, and the list is built
        // from it by hand; main is paused as it would be when it goes behind.
        val list = Robolectric.buildActivity(ProductListScreen::class.java, awaitStarted(main, ProductListScreen::class.java)).setup().get()
        controller.pause()
        val root = list.window.decorView
        val first = tapFirstProduct(root)
        // The test waits for isResumed, not just for the tag, before reading the product name off
        // the details.
        await("the product's details") { list.supportFragmentManager.findFragmentByTag("OpenProduct")?.isResumed == true }
        assertEquals(first, root.findViewById<TextView>(R.id._productName).text.toString())

        // The first back removes only the details fragment, and the list stays open.
        list.onBackPressed()
        idle()
        assertEquals(null, list.supportFragmentManager.findFragmentByTag("OpenProduct"))
        assertEquals(false, list.isFinishing)
        list.findViewById<View>(R.id.relateBack).performClick()
        // The looper is advanced a full second of clock time so any delayed finish from relateBack
        // runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, list.isFinishing)
        // Resuming main brings the home back for the tile taps below.
        controller.resume()

        // Back on the home a product tile opens over it, and a category tile after product taps lists that category.
        textViews(home).first { it.text == "Leather Loafers" }.let { it.parent as View }.performClick()
        // A home product tile opens its details inside main itself, under the same OpenProduct
        // tag.
        await("the home tile's product") { main.supportFragmentManager.findFragmentByTag("OpenProduct") != null }
        textViews(home).first { it.text == "Shirts" }.let { it.parent as View }.performClick()
        val shirts = Robolectric.buildActivity(ProductListScreen::class.java, awaitStarted(main, ProductListScreen::class.java)).setup().get()
        assertEquals("Shirts", shirts.findViewById<TextView>(R.id._tootlbarHeading).text.toString())
        // Leather Loafers belongs to Shoes, so it must be absent from the Shirts list.
        assertEquals(false, "Leather Loafers" in awaitRows(shirts.window.decorView, R.id._recyclerProducts, R.id._textProductName))
        shirts.onBackPressed()
        assertEquals(true, shirts.isFinishing)
    }

    @Test
    fun aCategoryListsOnlyItsProductsAndEachSortByPriceReordersThem() {
        // Shoes holds two products, so each sort either keeps or swaps their order.
        val main = openCategory("Shoes")
        // The store's settings hold the sort options; the main screen's home tab caches them.
        val end = System.currentTimeMillis() + 10_000
        while (NewSharedPreference.getInstance().getString("responseSettingData").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        val root = main.get().window.decorView
        // The store's default order (menu_order) comes newest product first.
        assertEquals(listOf("Leather Loafers", "Trail Running Shoes"), awaitRows(root, R.id._recyclerProducts, R.id._textProductName))

        // Each call opens CustomerSortActivity from the sort bar, taps the option whose text
        // matches and resumes main before reading the rows.
        fun sortBy(option: String, expected: List<String>) {
            root.findViewById<View>(R.id.sortLay).performClick()
            // nextStartedActivity consumes the recorded intent, so each call sees only the sort
            // screen it opened.
            val sortIntent = shadowOf(main.get()).nextStartedActivity
            assertEquals(CustomerSortActivity::class.java.name, sortIntent.component!!.className)
            val sort = Robolectric.buildActivity(CustomerSortActivity::class.java, sortIntent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val options = sort.findViewById<RecyclerView>(R.id.sort_recycler)
            (0 until options.childCount).map { options.getChildAt(it) as TextView }
                .first { it.text == option }.performClick()
            main.pause().resume()
            // The predicate keeps awaitRows waiting while the previous order is still on screen.
            assertEquals(expected, awaitRows(root, R.id._recyclerProducts, R.id._textProductName) { it == expected })
        }
        sortBy("Sort by price (asc)", listOf("Trail Running Shoes", "Leather Loafers"))
        // A second sort on the same list loads again.
        sortBy("Sort by price (desc)", listOf("Leather Loafers", "Trail Running Shoes"))
    }

    @Test
    fun backFromAProductOpenedOverACategoryListShowsTheListAgain() {
        val main = openCategory("Shirts").get()
        val root = main.window.decorView
        val first = tapFirstProduct(root)
        await("the product's details") { main.supportFragmentManager.findFragmentByTag("OpenProduct")?.isResumed == true }

        main.onBackPressed()
        idle()
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("OpenProduct"))
        // After back, the category fragment tagged mycategory is resumed again and the details are
        // gone.
        assertEquals(true, main.supportFragmentManager.findFragmentByTag("mycategory")?.isResumed)
    }

    @Test
    fun theListButtonShowsOneProductARowAndGridTwo() {
        val root = openCategory("Shirts").get().window.decorView
        awaitRows(root, R.id._recyclerProducts, R.id._textProductName)
        val list = root.findViewById<RecyclerView>(R.id._recyclerProducts)
        // Grid is the default at two columns; the list button switches the same GridLayoutManager
        // to one.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        root.findViewById<View>(R.id._realtiveListImage).performClick()
        assertEquals(1, (list.layoutManager as GridLayoutManager).spanCount)
        // One-column rows carry the name in _textProductName1, which is why the id changes;
        // Classic Hoodie comes first in Shirts.
        assertEquals("Classic Hoodie", awaitRows(root, R.id._recyclerProducts, R.id._textProductName1).first())
    }

    @Test
    fun searchListsTheProductsWithTheWordAndItsHistoryRowSearchesAgainOrGoes() {
        val main = startMain()
        val root = main.get().window.decorView
        main.get().navigationView!!.selectedItemId = R.id.action_search
        shadowOf(Looper.getMainLooper()).idle()
        val box = root.findViewById<EditText>(R.id.productSearchEdittext)
        box.setText("shoes")
        // IME_ACTION_SEARCH starts the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Trail Running Shoes"), awaitRows(root, R.id._recyclerProducts, R.id._textProductName))
        // A search that found products is kept in the history once the list has settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        // Switching to home and back to search shows the search page with its history list.
        main.get().navigationView!!.selectedItemId = R.id.action_home
        main.get().navigationView!!.selectedItemId = R.id.action_search
        assertEquals(listOf("shoes"), awaitRows(root, R.id.recyclerSearchHistory, R.id.text_search))
        val history = root.findViewById<RecyclerView>(R.id.recyclerSearchHistory)
        // Tapping the history row runs the stored search again and must list the same product.
        history.getChildAt(0).findViewById<View>(R.id.rv_clickcard).performClick()
        assertEquals(listOf("Trail Running Shoes"), awaitRows(root, R.id._recyclerProducts, R.id._textProductName))

        main.get().navigationView!!.selectedItemId = R.id.action_home
        main.get().navigationView!!.selectedItemId = R.id.action_search
        awaitRows(root, R.id.recyclerSearchHistory, R.id.text_search)
        // The stored searchArrayList is checked too, so the removal must reach NewSharedPreference
        // and not only the screen.
        root.findViewById<RecyclerView>(R.id.recyclerSearchHistory).getChildAt(0).findViewById<View>(R.id.iv_clearRelate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, root.findViewById<RecyclerView>(R.id.recyclerSearchHistory).childCount)
        assertEquals(emptyList<String>(), NewSharedPreference.getInstance().searchArrayList)
    }

    @Test
    fun aColourChosenInTheFilterNarrowsTheCategoryAndApplyingNoneClearsIt() {
        val main = openCategory("Shirts")
        val root = main.get().window.decorView
        awaitRows(root, R.id._recyclerProducts, R.id._textProductName)

        // all is the unfiltered list, and its size is what clearing the filter has to restore.
        val all = awaitRows(root, R.id._recyclerProducts, R.id._textProductName)
        // A null term applies the filter with nothing ticked; expected keeps awaitRows waiting
        // until the new list replaces the old one.
        fun filterBy(term: String?, expected: (List<String>) -> Boolean): List<String> {
            root.findViewById<View>(R.id.filterLay).performClick()
            val filterIntent = shadowOf(main.get()).nextStartedActivity
            assertEquals(CustomerFilterActivity::class.java.name, filterIntent.component!!.className)
            val filter = Robolectric.buildActivity(CustomerFilterActivity::class.java, filterIntent).setup().get()
            // The filter terms come from the server, so their rows are awaited before any tap.
            awaitRows(filter.window.decorView, R.id.category_items_recycler2, R.id.txt_cat_name)
            val terms = filter.findViewById<RecyclerView>(R.id.category_items_recycler2)
            term?.let { (0 until terms.childCount).map { terms.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.txt_cat_name).text == term }.performClick() }
            filter.findViewById<View>(R.id.applyFilter).performClick()
            // Resuming main delivers the return from the filter screen before the rows are read.
            main.pause().resume()
            return awaitRows(root, R.id._recyclerProducts, R.id._textProductName, expected)
        }
        assertEquals(listOf("Blue Oxford Shirt"), filterBy("Color: Blue") { it == listOf("Blue Oxford Shirt") })
        // Apply with nothing ticked clears the filter.
        filterBy(null) { true }
        // The adapter's itemCount is compared, not the on-screen rows, so rows that are not laid
        // out still count.
        await("every shirt again") { root.findViewById<RecyclerView>(R.id._recyclerProducts).adapter!!.itemCount == all.size }
    }

    @Test
    fun withTheBannerOnTheListShowsItsRows() {
        val main = startMain()
        val prefs = NewSharedPreference.getInstance()
        // A copy of the stored store is written back with product_categories_page_toggle set to 1
        // before the category opens, so the list is built with the banner turned on.
        val theme = prefs.selectedNewStore!!.theme!!
        prefs.selectedNewStore = prefs.selectedNewStore!!.copy(theme = theme.copy(app_monetization = theme.app_monetization!!
            .copy(android = theme.app_monetization!!.android!!.copy(product_categories_page_toggle = 1))))
        // The changed controller is passed in, so the category opens on this activity rather than
        // on a fresh start.
        val root = openCategory("Shirts", main).get().window.decorView

        awaitRows(root, R.id._recyclerProducts, R.id._textProductName)
        // A row shows on the screen beside the banner strip, not only in the list's adapter.
        assertTrue(root.findViewById<RecyclerView>(R.id._recyclerProducts).getChildAt(0).getGlobalVisibleRect(Rect()))
    }

    @Test
    fun aServerErrorOnPageTwoShowsTheRetryFooterAndRetryLoadsIt() {
        // The list asks for page 2 as soon as page 1 is shown, so the failure is set up first.
        StartTest.server.failOnce("&page=2&")
        val root = openCategory("Shirts").get().window.decorView
        awaitRows(root, R.id._recyclerProducts, R.id._textProductName)
        val list = root.findViewById<RecyclerView>(R.id._recyclerProducts)
        fun footer(): View? {
            // Scrolls to the last adapter position, where a footer row would be, and idles so it
            // is bound; returns null when no child has loaderRoot.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(R.id.loaderRoot) }
        }
        await("the retry footer") { footer()?.findViewById<View>(R.id.loaderRetry)?.isShown == true }
        // The four Shirts products plus the footer row give 4 + 1.
        assertEquals(4 + 1, list.adapter!!.itemCount)

        footer()!!.findViewById<View>(R.id.loaderRetry).performClick()
        // Page 2 loads (the demo store's products fit on page 1, so it is the empty last page) and the footer goes.
        await("page 2 without the footer") { footer() == null }
        // After the retry, page 2 adds no items and the footer is removed, which leaves the four
        // products.
        assertEquals(4, list.adapter!!.itemCount)
    }

    /**
     * The server is started once for the class and stopped after it, through StartTest.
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

package com.obvomex.shop

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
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

    /** Launcher → Skip → the main screen, once the home tab has loaded (or emptied) its dashboard. */
    private fun openHome(clientId: String? = null, clientSecret: String? = null): NewMainActivity {
        val main = Robolectric.buildActivity(NewMainActivity::class.java, skipOnboarding(null, clientId, clientSecret)).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val sections = main.findViewById<LinearLayout>(R.id.homeSections)
            if (sections.childCount > 0 || main.findViewById<View>(R.id.homeEmpty).visibility == View.VISIBLE) {
                main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                main.window.decorView.layout(0, 0, 1080, 1920)
                return main
            }
            Thread.sleep(20)
        }
        throw AssertionError("the home tab showed nothing")
    }

    private fun row(main: NewMainActivity, text: String): View =
        textViews(main.findViewById(R.id.homeSections)).first { it.text.toString() == text }.parent as View

    @Test
    fun homeShowsTheStoresSections() {
        val texts = textViews(openHome().findViewById(R.id.homeSections)).map { it.text.toString() }

        assertTrue(texts.containsAll(listOf("New Products", "Leather Loafers", "Shop by Category", "Shirts",
            "Recent Blogs", "Summer Style Guide", "Pages", "About Us", "More")))
    }

    @Test
    fun aBlogRowOpensThePostAndAPageRowOpensThePage() {
        val main = openHome()
        row(main, "Caring for Leather").findViewById<View>(R.id._blogImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val post = main.supportFragmentManager.findFragmentByTag("webview") as CustomerBlogDetailsFragment
        assertEquals("202", post.requireArguments().getString("_blogId"))

        row(main, "Shipping Policy").performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(CustomerPageDetailsActivity::class.java.name, page.component!!.className)
        assertEquals("302", page.getBundleExtra("extra")!!.getString("page_id"))
    }

    @Test
    fun aStoreWithAnEmptyDashboardShowsTheEmptyState() {
        val main = openHome("corner-client", "corner-secret")

        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.homeEmpty).visibility)
        assertEquals(0, main.findViewById<LinearLayout>(R.id.homeSections).childCount)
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

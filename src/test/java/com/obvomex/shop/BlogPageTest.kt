package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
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
        val splash = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        auth.findViewById<View>(R.id.tv_skip).performClick()
        assertEquals(NewMainActivity::class.java.name, StartTest.awaitStartedActivity(auth).component!!.className)
    }

    @Test
    fun postOpensWithTitleDateContentTermsAndRelatedPosts() {
        val post = open(CustomerBlogDetailsActivity::class.java, "_blogId" to "201", "slug" to "summer-style-guide")
        await("the post's heading") { post.findViewById<TextView>(R.id.ams_page_heading)?.text == "Summer Style Guide" }

        assertTrue(post.findViewById<TextView>(R.id.ams_page_date).text.isNotEmpty())
        assertTrue(post.findViewById<TextView>(R.id.ams_page_author).text.contains("Demo Editor"))
        assertEquals(listOf("Style"), texts(post.findViewById(R.id.ams_page_categories)))
        assertEquals(listOf("summer"), texts(post.findViewById(R.id.ams_page_tags)))
        assertTrue(shadowOf(post.findViewById<WebView>(R.id.ams_page_content)).lastLoadDataWithBaseURL.data.contains("Light shirts and linen"))
        // Related by tag 31, without the post itself.
        await("the related posts") { "Trail Running Basics" in texts(post.findViewById(R.id.ams_page_posts)) }
        assertTrue("Summer Style Guide" !in texts(post.findViewById(R.id.ams_page_posts)))
    }

    @Test
    fun aPostTheServerDoesNotKnowShowsTheNoContentState() {
        val post = open(CustomerBlogDetailsActivity::class.java, "_blogId" to "999", "slug" to "gone")
        await("the no-content state") { post.findViewById<View>(R.id.ams_page_empty).visibility == View.VISIBLE }
        assertEquals(null, post.findViewById<View>(R.id.ams_page_heading))
    }

    @Test
    fun aPageRowOpensThePage() {
        val all = Robolectric.buildActivity(CustomerAllPagesActivity::class.java).setup().get()
        val rows = all.findViewById<RecyclerView>(R.id.recyclerAllPages)
        await("the pages list") { "Shipping Policy" in texts(rows) }
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Shipping Policy" in texts(it) }
        row.findViewById<View>(R.id._linearPages).performClick()
        val next = StartTest.awaitStartedActivity(all)
        assertEquals(CustomerPageDetailsActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(CustomerPageDetailsActivity::class.java, next).setup().get()
        await("the page's heading") { page.findViewById<TextView>(R.id.ams_page_heading)?.text == "Shipping Policy" }
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.ams_page_content)).lastLoadDataWithBaseURL.data.isNotEmpty())
    }

    // The way there

    private fun open(type: Class<out Activity>, vararg extras: Pair<String, String>): Activity {
        val bundle = Bundle()
        extras.forEach { (key, value) -> bundle.putString(key, value) }
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), type).putExtra("extra", bundle)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Every text shown in [view] and below it. */
    private fun texts(view: View?): List<String> = textViews(view).map { it.text.toString() }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }
}

package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.Mvvm.utils.Constants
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
        return Robolectric.buildActivity(NewMainActivity::class.java, skipOnboarding(null, clientId, clientSecret)).setup().get()
    }

    /** The texts of the side menu's rows once [until] holds for them (menus load from the server). */
    private fun menuTexts(activity: Activity, until: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            activity.window.decorView.layout(0, 0, 1080, 1920)
            val texts = textViews(activity.findViewById<RecyclerView>(R.id.menu_items_recycler)).map { it.text.toString() }
            if (until(texts)) return texts
            if (System.currentTimeMillis() > end) throw AssertionError("the side menu showed $texts")
            Thread.sleep(20)
        }
    }

    private fun menuText(activity: Activity, text: String): TextView =
        textViews(activity.findViewById(R.id.menu_items_recycler)).first { it.text.toString() == text }

    @Test
    fun theDefaultMenuListsTheStoresMenuCategoriesAndPagesAndACategoryOpensItsProducts() {
        openMain()
        val menu = Robolectric.buildActivity(CustomerSideMenuFromBottomNaviagtionActivity::class.java).setup().get()
        val texts = menuTexts(menu) { it.contains("Shoes") && it.contains("About Us") && it.contains("Delivery") }

        assertEquals(listOf("Summer Style Guide", "Delivery", "Shirts", "Shoes", "Accessories",
            "About Us", "Shipping Policy", "Terms and Conditions"), texts)
        menuText(menu, "Shoes").performClick()
        val products = shadowOf(menu).nextStartedActivity
        assertEquals(ProductListScreen::class.java.name, products.component!!.className)
        assertEquals(12, products.getBundleExtra("extra")!!.getInt(Constants.CATEGORY_ID))
        assertEquals("Shoes", products.getBundleExtra("extra")!!.getString(Constants.TITLE))
    }

    @Test
    fun theBottomBarsMenuOpensTheCustomMenuAndAWebRowOpensItsLinkInTheWebView() {
        val main = openMain("corner-client", "corner-secret")
        main.navigationView!!.selectedItemId = main.navigationView!!.menu.getItem(1).itemId
        val texts = menuTexts(main) { it.isNotEmpty() }

        assertTrue(texts.containsAll(listOf("Shoes", "Our story")))
        assertTrue("Old About" !in texts)
        (menuText(main, "Our story").parent as View).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(CustomerCustomPageDetailsActivity::class.java.name, web.component!!.className)
        assertEquals("https://shop.example.test/our-story", web.getBundleExtra("extra")!!.getString("link"))
    }

    @Test
    fun theShareRowSharesTheStoresShareLink() {
        val main = openMain("corner-client", "corner-secret")
        main.navigationView!!.selectedItemId = main.navigationView!!.menu.getItem(1).itemId
        menuTexts(main) { it.isNotEmpty() }

        main.findViewById<View>(R.id.share_layout).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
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

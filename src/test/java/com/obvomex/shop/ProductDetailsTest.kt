/*
 * Drives the product details screen under Robolectric. Before each test the stub store is
 * restarted and the main activity is built. open() then caches the store settings in
 * NewSharedPreference, installs the product list fragment and calls its click handler with fixed
 * values for one product, so a BottomProductDetailsFragment tagged OpenProduct appears. The
 * assertions read TextViews by id off that fragment's view, and they await any text that fills in
 * later. Activities the screen starts, such as the variation picker and the gallery, are built by
 * hand from the intent recorded on the main activity's shadow.
 */
package com.obvomex.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.viewmodel.SettingViewModel
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.obvomex.shop.Mvvm.views.activity.ProductDetails.ProductImageDetails
import com.obvomex.shop.Mvvm.views.fragment.BottomProductDetailsFragment
import com.obvomex.shop.RoomDatabase.AppDataBase
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CompletableFuture

/**
 * The product screen as a product tap opens it over the main screen, against a fresh stub store
 * per test: price and stock, variations, the gallery, the Room cart and its badge, reviews.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {

    private lateinit var controller: ActivityController<NewMainActivity>
    /**
     * A getter rather than a stored value, so it returns the activity of whichever controller the
     * current test built.
     */
    private val main get() = controller.get()

    /** Each test starts on the demo store as shipped, on the main screen the start opens. */
    @Before
    fun freshStoreAndMainScreen() {
        // The store is restarted before the activity is built, so the review test starts from two
        // seeded reviews even when an earlier test has already added a third.
        restartStoreServer()
        // setup() takes the activity through create, start and resume, so main can host fragments
        // as soon as this returns.
        controller = Robolectric.buildActivity(NewMainActivity::class.java, skipOnboarding()).setup()
    }

    @Test
    fun productOpensWithItsPriceStockAndRewardPoints() {
        // Product 101 is the simple, in-stock entry of open's table.
        val product = open(101)
        assertEquals("Blue Oxford Shirt", product.text(R.id._productName))
        assertEquals("35.00", product.text(R.id._productPrice))
        assertEquals("In stock", product.text(R.id._productStock))
        // The rewards line is awaited, not read at once; with a price of 35.00 it is expected to
        // read 35 points.
        await("the rewards text") { product.text(R.id._productRewards) == "Earn 35 Points" }
    }

    @Test
    fun choosingAVariationChangesThePriceAndStock() {
        val product = open(107)
        // Product 107 is variable, so the test waits until the first size and its price are shown
        // before tapping anything.
        await("the first size and its price") { product.text(R.id._productPrice) == "40.00" && rows(product) == listOf("Size S") }

        // The row tap starts VariationListFromBottom from main, and started(main) takes that
        // intent, so the picker has to be built right after this tap.
        product.requireView().findViewById<LinearLayout>(R.id._variationList).getChildAt(0).performClick()
        val picker = Robolectric.buildActivity(VariationListFromBottom::class.java, started(main)).setup().get()
        val options = picker.findViewById<RecyclerView>(R.id.recycler_variation)
        // Measuring and laying out the recycler by hand gives it child views, so the view holder
        // at position 1 exists for the !! below.
        options.measure(0, 0); options.layout(0, 0, 1000, 1000)
        // Position 1 is the second option, which the later assertions show to be Size M at 42.00.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        // Pausing and resuming main delivers the resume that returning from the picker would, and
        // the screen is read only after that.
        controller.pause().resume()

        assertEquals(listOf("Size M"), rows(product))
        assertEquals("42.00", product.text(R.id._productPrice))
        assertEquals("5 in stock", product.text(R.id._productStock))
    }

    @Test
    fun relatedProductsShowAndTheGalleryPagesThroughEveryImage() {
        val product = open(107)
        // 107 is expected to have two related products, and each row joins the name and the price
        // with two spaces.
        await("the related products") { product.requireView().findViewById<LinearLayout>(R.id._relatedList).childCount == 2 }
        assertEquals("Blue Oxford Shirt  35.00", (product.requireView().findViewById<LinearLayout>(R.id._relatedList).getChildAt(0) as TextView).text.toString())

        product.requireView().findViewById<View>(R.id._productImage).performClick()
        // The image tap starts the gallery with the product's images in the imageArray extra; 107
        // has two.
        val images = started(main)
        assertEquals(2, images.getStringArrayListExtra("imageArray")!!.size)
        val gallery = Robolectric.buildActivity(ProductImageDetails::class.java, images).setup().get()
        val pager = gallery.findViewById<ViewPager2>(R.id.view_pagerIMageDetails)
        assertEquals(2, pager.adapter!!.itemCount)

        // _clickProduct(1) asks for the second page, and idle() lets the pager settle before
        // currentItem is read.
        gallery._clickProduct(1)
        idle()
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun addingToCartWritesOneRoomRowAndTheBadgeThenAgainRaisesTheQuantity() {
        val product = open(101)
        // The first add writes one Room row with quantity 1, and the badge counts rows, so it
        // shows 1.
        product.requireView().findViewById<Button>(R.id._addToCart).performClick()
        await("the badge to show 1") { product.text(R.id.cartMarker) == "1" }
        assertEquals(listOf("1"), cartQuantities())

        product.requireView().findViewById<Button>(R.id._addToCart).performClick()
        // A second add of the same product raises that row's quantity to 2 instead of adding a
        // row, which is why the badge still reads 1.
        await("the quantity to rise") { cartQuantities() == listOf("2") }
        assertEquals("1", product.text(R.id.cartMarker))
    }

    @Test
    fun outOfStockProductsAndVariationsCannotBeAdded() {
        // Product 103 is the out-of-stock entry of open's table.
        val product = open(103)
        val add = product.requireView().findViewById<Button>(R.id._addToCart)
        assertEquals("Out of stock", add.text.toString())
        assertFalse(add.isEnabled)
        // The disabled button is clicked anyway, then the toast and an empty cart are checked
        // after idle().
        add.performClick()
        idle()
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), cartQuantities())
    }

    @Test
    fun aSubmittedReviewAppearsInTheProductsReviews() {
        val product = open(107)
        val view = product.requireView()
        // 107 has two seeded reviews; the list size and the star summary are awaited separately.
        await("the two seeded reviews") { view.findViewById<RecyclerView>(R.id._reviewList).adapter!!.itemCount == 2 }
        await("the star summary of two") { product.text(R.id._starSummary).endsWith("(2 reviews)") }
        // The newest review's date in the store's format, F j, Y.
        await("the review dates") { textViews(view.findViewById(R.id._reviewList)).any { it.id == R.id._textReviewDate } }
        assertEquals("November 5, 2026", textViews(view.findViewById(R.id._reviewList)).first { it.id == R.id._textReviewDate }.text.toString())
        // The rating and all three text fields are filled before submitting. The list should then
        // grow from two rows to three and the summary should read (3 reviews).
        view.findViewById<RatingBar>(R.id._reviewRating).rating = 4f
        view.findViewById<EditText>(R.id._reviewName).setText("Jane Doe")
        view.findViewById<EditText>(R.id._reviewEmail).setText("jane@example.com")
        view.findViewById<EditText>(R.id._reviewText).setText("Fits well.")
        view.findViewById<Button>(R.id._submitReview).performClick()

        await("the new review in the list") { view.findViewById<RecyclerView>(R.id._reviewList).adapter!!.itemCount == 3 }
        assertEquals("Your review has been submitted.", ShadowToast.getTextOfLatestToast())
        await("the star summary to count it") { product.text(R.id._starSummary).endsWith("(3 reviews)") }
    }

    // The way there

    /**
     * Loads the store's settings as the product list's start does, then taps a product as its rows
     * do, with the list's values for it, and returns the screen it opens.
     */
    private fun open(id: Int): BottomProductDetailsFragment {
        // Fetches the store settings and waits until they are cached under responseSettingData, as
        // the product list's start does.
        SettingViewModel().fetchSetingData()
        await("the store's settings") { NewSharedPreference.getInstance().getString("responseSettingData").isNotEmpty() }
        // The product list is given main's fragment manager before the click, and the details
        // fragment is looked up in that same manager below.
        ProductListScreenFragment.setFragment(main.supportFragmentManager)
        // Each entry holds the name, price, stock status and product type, and a fifth value that
        // is passed through unchanged; getValue throws for an id missing from the table.
        val values = mapOf(
            101 to listOf("Blue Oxford Shirt", "35.00", "instock", "simple", "4.50"),
            103 to listOf("Striped Polo Shirt", "29.00", "outofstock", "simple", "4.00"),
            107 to listOf("Classic Hoodie", "40.00", "instock", "variable", "4.00")
        ).getValue(id)
        // The positional arguments mirror a list row's call: the price fills three slots, and the
        // name also appears wrapped in <p> tags.
        ProductListScreenFragment._clickNormalProduct(
            id.toString(), "", values[1], "false", "taxable", "false", values[1], values[0], "", "", "",
            "<p>${values[0]}</p>", values[1], values[2], values[4], values[3], "", "", "", "no", "3"
        )
        // idle() runs the pending fragment transaction so the OpenProduct tag can be found; the
        // cast throws if nothing or something else was added.
        idle()
        return main.supportFragmentManager.findFragmentByTag("OpenProduct") as BottomProductDetailsFragment
    }

    /**
     * Reads a TextView's text by id from the fragment's view, and throws if that view has gone.
     */
    private fun BottomProductDetailsFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Lists each variation row as its heading and value joined by a space, e.g. Size S, in
     * on-screen order.
     */
    private fun rows(product: BottomProductDetailsFragment): List<String> {
        val list = product.requireView().findViewById<LinearLayout>(R.id._variationList)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id._variationHeading).text.toString() + " " + it.findViewById<TextView>(R.id._variationValue).text
        }
    }

    /** The quantity of each cart row, read off the main thread as Room requires. */
    private fun cartQuantities(): List<String> {
        // The !! fails the test outright if no database is returned.
        val dao = AppDataBase.getAppDatabase(main)!!.roomDao()
        // supplyAsync runs the query on the common pool and get() blocks until it returns; an
        // empty cart gives an empty list.
        return CompletableFuture.supplyAsync { dao.getProducts().map { it.productQuantity } }.get()
    }

    /**
     * Takes the next intent recorded on the activity's shadow, so each call consumes one; if
     * nothing was started, the AssertionError names the activity.
     */
    private fun started(activity: Activity): Intent =
        shadowOf(activity).nextStartedActivity ?: throw AssertionError("nothing started from " + activity.javaClass.simpleName)

    /**
     * The stub server is started once for the whole class and stopped after it, through StartTest.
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

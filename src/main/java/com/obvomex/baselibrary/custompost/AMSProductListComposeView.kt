/*
 * Provides a RelativeLayout that inflates a shared layout, finds a ComposeView inside it, and
 * offers composables that draw a paged product list under a header. drawHeader holds the grid/list
 * toggle and the item-count badge, then calls renderProductList. renderProductList lays the items
 * out in two columns or one, and shows each as price text built by buildPriceHtml. Sort, filter
 * and item clicks go to the PostListCallback given through setListener; every call goes through a
 * null-safe listener, so clicks made before it is set are dropped. Fonts and text styles are built
 * once in init and read by the composables.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.obvomex.shop.R
import ui.listeners.PostItem
import productlist.PostListCallback

/**
 * Takes the two-argument (Context, AttributeSet) constructor that Android uses when it creates a
 * view from XML, so this view can be declared in a layout file.
 */
class AMSProductListComposeView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    /**
     * Assigned in init from R.id.cv_main once the layout is inflated; findViewById leaves it null
     * if that id is absent, and the safe call in renderContent then does nothing.
     */
    private var composeView: ComposeView? = null

    /**
     * Set only through setListener; every use goes through a safe call, so a click before it is
     * set has no effect.
     */
    private var listener: PostListCallback? = null
    private var products: LazyPagingItems<PostItem>? = null


    /**
     * The list text uses h2 and the count badge uses h4; the other styles are not read by this
     * code.
     */
    private val textStyles: Typography

    init {
        // Medium, Normal and SemiBold all map to the regular font file and Bold maps to the bold
        // file; a weight with no entry, such as ExtraBold, is matched by Compose to the nearest of
        // these four.
        val fontFamily = FontFamily(
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_regular, FontWeight.SemiBold),
            Font(R.font.axiforma_bold, FontWeight.Bold)
        )
        textStyles = Typography(
            h1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily),
            h2 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily),
            h3 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fontFamily),
            h4 = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            h5 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
            h6 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fontFamily)
        )
        // Lets the view apply system window insets as padding.
        fitsSystemWindows = true
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.ams_common_layout,
            this,
            true
        )
        // Has to run after the inflate call above, which attaches the layout's views as children
        // of this view so that findViewById can reach cv_main.
        composeView = findViewById(R.id.cv_main)

    }


    @Composable
    fun renderContent() {
        composeView?.setContent {
        }
    }


    @Composable
    fun renderProductList(list: LazyPagingItems<PostItem>, isGrid: Boolean) {
        // Both branches draw the same item content; only the container and the background change.
        if (isGrid) {
            // CompositionLocals can only be read during composition, so the haptic handle is taken
            // here and captured by the click lambdas, not read inside them.
            val haptic = LocalHapticFeedback.current
            Column {
                // GridCells.Fixed(2) gives two columns, and weight(1f) gives the grid the height
                // the Column has left; the 100dp bottom padding leaves empty space after the last
                // row.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 100.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    content = {
                        items(list.itemCount, itemContent = { index ->
                            list[index]?.let { postItem ->
                                val (price, salePrice) = buildPriceHtml(postItem)
                                // Shows the two strings from buildPriceHtml joined together; for
                                // example, a struck original "$20" and a price "$15" become "$20
                                // $15", the space coming from the price markup.
                                Text(
                                    text = "$price$salePrice",
                                    style = textStyles.h2,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(10.dp)
                                        .clickable {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            // Fires after the long-press haptic; the index passed
                                            // on is the item's position in the paged list.
                                            onItemClick(postItem, index)
                                        },
                                )
                            }
                        })
                    })
            }
        } else {
            val haptic = LocalHapticFeedback.current
            // Reading list[index] tells the paging library which item was reached, so it can load
            // the next page; it returns null for items not yet loaded, and the let skips them.
            LazyColumn(modifier = Modifier.background(Color(247, 247, 247)), content = {
                items(list.itemCount, itemContent = { index ->
                    list[index]?.let { postItem ->
                        val (price, salePrice) = buildPriceHtml(postItem)
                        Text(
                            text = "$price$salePrice",
                            style = textStyles.h2,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp)
                                .clickable {
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    onItemClick(postItem, index)
                                },
                        )
                    }
                })
            })
        }
    }

    /**
     * Draws totalBullets 10dp squares centered in a row and colors the one whose index equals
     * selectedPosition; with 3 bullets and position 1 the row reads unselected, selected,
     * unselected, and a position outside 0 to totalBullets-1 leaves every square unselected.
     */
    @Composable
    fun renderRow(
        totalBullets: Int,
        selectedPosition: Int,
        backgroundTipColorSelected: Color,
        backgroundTipColorNotSelected: Color
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
            content = {
                items(count = totalBullets, itemContent = {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .background(if (it == selectedPosition) backgroundTipColorSelected else backgroundTipColorNotSelected)
                    )
                })
            })
    }

    @Composable
    fun drawHeader(
        products: LazyPagingItems<PostItem>,
        grid: Boolean,
        showFilter: Boolean,
        showSort: Boolean
    ) {
        // remember has no keys here, so isGrid, filterVisible and sortVisible take grid,
        // showFilter and showSort only on first composition; new argument values passed on later
        // recompositions are ignored.
        var productCount by remember { mutableStateOf(0) }
        var isGrid by remember { mutableStateOf(grid) }
        val filterVisible by remember { mutableStateOf(showFilter) }
        val sortVisible by remember { mutableStateOf(showSort) }
        // Refreshed on each recomposition, so the badge follows itemCount as pages load.
        productCount = products.itemCount

        Box {
            Column(modifier = Modifier.background(Color(247, 247, 247))) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(16.dp, 0.dp, 16.dp, 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (sortVisible) Image(
                        painter = painterResource(id = R.drawable.ic_sort_new),
                        contentDescription = "",
                        modifier = Modifier
                            .size(22.dp)
                            .padding(6.dp, 0.dp, 0.dp, 0.dp)
                            .wrapContentSize()
                            .clickable { listener?.onSortClicked() }
                    )
                    // The 30dp gap remains even when the sort or filter icon is hidden.
                    Spacer(modifier = Modifier.width(30.dp))
                    if (filterVisible) Image(
                        painter = painterResource(id = R.drawable.ic_product_list_filter),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            .padding(0.dp, 0.dp, 0.dp, 0.dp)
                            .wrapContentSize()
                            .clickable { listener?.onFilterClicked() }
                    )
                    // The inner Row fills the remaining width and arranges its content to the end,
                    // pushing the badge and the toggle to the right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentWidth()
                            .height(50.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(0.dp, 0.dp, 16.dp, 0.dp)
                                .wrapContentSize()
                                .background(Color(111, 111, 111), RoundedCornerShape(20.dp))
                        ) {
                            Text(
                                text = productCount.toString(),
                                modifier = Modifier
                                    .padding(10.dp, 3.dp, 10.dp, 3.dp)
                                    .align(Alignment.Center),
                                color = Color(255, 255, 255),
                                style = textStyles.h4,
                            )
                        }
                        // The icon shows the layout the tap will switch to: the list icon while
                        // the grid is showing. The tap flips isGrid, which recomposes
                        // renderProductList with the other layout.
                        Image(
                            painter = painterResource(id = if (isGrid) R.drawable.menu_list else R.drawable.menu_grid),
                            contentDescription = "",
                            modifier = Modifier
                                .height(20.dp)
                                .width(36.dp)
                                .padding(0.dp, 0.dp, 16.dp, 0.dp)
                                .align(Alignment.CenterVertically)
                                .clickable { isGrid = !isGrid }
                        )
                    }
                }
                renderProductList(products, isGrid)
            }
        }
    }

    private fun onItemClick(postItem: PostItem, position: Int) {
        listener?.onProductClicked(postItem, position)
    }

    /**
     * True only for a non-zero id, a type of exactly "simple", a purchasable item and a
     * non-featured item.
     */
    private fun isSimpleProduct(postItem: PostItem) =
        postItem.id != 0 && !postItem.type.isNullOrEmpty() && postItem.type == "simple" &&
            postItem.purchasable && !postItem.featured

    /**
     * Returns the label, the regular price and a suffix, or three empty strings when the item is
     * not on sale; a discountPercentage that is not numeric makes toInt throw
     * NumberFormatException.
     */
    private fun buildDiscountText(postItem: PostItem): Triple<String, String, String> {
        if (!postItem.onSale) return Triple("", "", "")
        var suffix = "%"
        // A non-zero percentage replaces the plain "%" suffix
        if (postItem.discountType != 0 && postItem.discountPercentage.isNotEmpty() &&
            postItem.discountPercentage.toInt() != 0
        ) {
            // For example, discountType 1 and discountPercentage "25" give "25%", while "0" keeps
            // the bare "%".
            suffix = postItem.discountPercentage + '%'
        }
        return Triple(postItem.discountLabel, postItem.regularPrice, suffix)
    }

    private fun buildPriceHtml(postItem: PostItem): Pair<String, String> {
        // An empty or unparsable value counts as 0f, so the struck original price appears only
        // when originalPriceValue parses to a non-zero number.
        val originalPriceAmount = postItem.originalPriceValue.toFloatOrNull() ?: 0f
        val priceAmount = postItem.priceValue.toFloatOrNull() ?: 0f
        val originalPrice = postItem.originalPrice
        val price = postItem.price
        var mainPrice = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
        var secondPrice = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
        // With a price, the result is the struck original plus the price when both conditions
        // hold, or the price alone otherwise; without a price, the original price is used if
        // present; with neither, both strings stay empty.
        if (!postItem.price.isNullOrEmpty()) {
            if (originalPriceAmount != 0f && postItem.showOriginalPrice) {
                mainPrice = Html.fromHtml(
                    "<s><font color='#a1a1a1'>$originalPrice</font></s>",
                    Html.FROM_HTML_MODE_COMPACT
                )
                secondPrice = Html.fromHtml("<font color='#000000'> $price</font>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                mainPrice = Html.fromHtml("<font color='#000000'> $price</font>", Html.FROM_HTML_MODE_COMPACT)
            }
        } else if (postItem.originalPrice.isNotEmpty()) {
            mainPrice = Html.fromHtml("<font color='#000000'>$originalPrice</font>", Html.FROM_HTML_MODE_COMPACT)
        }
        // toString keeps only a Spanned's characters, and parsing that text again decodes any
        // entities it contains; the strings returned therefore carry no strike-through or color.
        return Pair(
            Html.fromHtml(mainPrice.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
            Html.fromHtml(secondPrice.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
        )
    }

    /**
     * Returns false and an empty string when the item is not rated; otherwise returns true and the
     * count in parentheses, so a ratingCount of 12 gives "(12)".
     */
    private fun buildRatingCount(postItem: PostItem) =
        if (postItem.rated) {
            if (postItem.ratingCount.toString().isNotEmpty()) Pair(true, "(${postItem.ratingCount})")
            else Pair(true, "")
        } else Pair(false, "")

    /**
     * Returns a pair of hex color strings: the green pair when the item is in stock, the red pair
     * otherwise.
     */
    private fun buildStockColors(postItem: PostItem) = if (postItem.inStock)
        Pair("#58D16C", "#eefff4") else Pair("#ff0000", "#fff1f2")


    /**
     * Replaces any earlier callback; sort, filter and product clicks all go to the most recent
     * one.
     */
    fun setListener(amsListener: PostListCallback) {
        listener = amsListener
    }
}

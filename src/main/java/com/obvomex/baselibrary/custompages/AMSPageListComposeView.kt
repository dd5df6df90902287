/*
 * Displays a vertical, scrollable list of page titles inside a ComposeView that sits below a title
 * bar, all inflated from one XML layout. The list comes either from an indexed source via
 * bindPageList or from a plain list via showPageList, and each call replaces the whole Compose
 * content. Each row removes HTML from its title and sends taps to the PageSelectListener. Rows
 * whose page has children also show an arrow that reports a sub-page tap. Back presses on the
 * title bar go to the same listener, so taps and back presses do nothing until setPageListener has
 * given it one.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStore
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import listeners.TitleBarListener
import logging.AppLogger
import pages.PageItem
import pages.PageListener
import pages.PageSelectListener
import theme.AppColorScheme

/**
 * Implements TitleBarListener so the title bar it inflates can report button presses back to this
 * view.
 */
class AMSPageListComposeView : ConstraintLayout, TitleBarListener {

    private val context: Context
    var pageList: o4.a_2<PageItem>? = null
    private lateinit var titleBar: AMSTitleBar
    private var composeView: ComposeView? = null
    /**
     * Holds the last non-empty list passed to showPageList; the LazyColumn there reads its rows
     * from this field.
     */
    var list: List<PageItem> = arrayListOf()
    /**
     * Receives page, sub-page and back-button events; while it is null, those taps are ignored.
     */
    private var pageListener: PageSelectListener? = null
    val viewModelStore = ViewModelStore()
    /**
     * Shared by every row title and by nothing else here; uses the app-wide font family.
     */
    val textStyle = TextStyle(
        fontFamily = AppColorScheme.appFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
    /**
     * Fill for the blank full-size box shown when there is nothing to list.
     */
    val backgroundColor = Color(android.graphics.Color.parseColor("#f9f9f9"))

    /**
     * Only the XML-attribute constructor exists. It inflates its own child layout into itself and
     * then finds the title bar and ComposeView by id, so those ids must be present in that layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        fitsSystemWindows = true

        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // attachToRoot is true, so this view becomes the parent of the inflated children and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.ams_page_compose_list, this, true)
        titleBar = findViewById(R.id.title_bar_page)
        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        // Registering this view sends title-bar presses to onLeftButtonClick and the other
        // overrides below.
        titleBar.setTitleBarListener(this)
        composeView = findViewById(R.id.page_items_recycler)
    }

    fun setPageListener(amsCustomListener: PageListener) {}

    /**
     * Replaces any earlier listener, so only one listener gets events at a time.
     */
    fun setPageListener(amsCustomListener: PageSelectListener) {
        this.pageListener = amsCustomListener
    }

    /**
     * Each call rebuilds the Compose content from the given source; no copy is kept in the
     * pageList field.
     */
    fun bindPageList(pageList: o4.a_2<PageItem>) {
        setUpGridView(pageList)
    }

    private fun setUpGridView(pageList: o4.a_2<PageItem>) {
        // Card style gives each row a white rounded background with a 10dp gap above it. List
        // style gives a transparent, full-width row with 16dp side insets.
        val cardBoxModifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
            .background(Color.White, RoundedCornerShape(10.dp))
        val cardRowModifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 30.7.dp, end = 16.dp, bottom = 30.7.dp)
        val listBoxModifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .background(Color.Transparent)
        val listRowModifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 21.dp)
        var boxModifier: Modifier = listBoxModifier
        var rowModifier: Modifier = listRowModifier
        // The card-style modifiers are never selected: this condition is always false
        if ("1" == "2") {
            boxModifier = cardBoxModifier
            rowModifier = cardRowModifier
        }
        // setContent drops whatever was shown before, so the most recent call among bindPageList,
        // showPageList and showEmptyState decides what is on screen.
        this.composeView?.setContent {
            LazyColumn {
                // Rows are read by index from 0 up to itemCount; an index that returns null draws
                // no row.
                items(pageList.itemCount) { index ->
                    pageList[index]?.let { renderPageItem(it, boxModifier, rowModifier) }
                }
            }
        }
    }

    /**
     * A non-empty list is stored in list and drawn, so three entries give three rows. An empty
     * list draws only the blank background and leaves the stored list unchanged.
     */
    fun showPageList(list: ArrayList<PageItem>) {
        if (list.size > 0) {
            this.list = list
            val cardBoxModifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
            val cardRowModifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 30.7.dp, end = 16.dp, bottom = 30.7.dp)
            val listBoxModifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                .background(Color.Transparent)
            val listRowModifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 21.dp)
            var boxModifier: Modifier = listBoxModifier
            var rowModifier: Modifier = listRowModifier
            // The card-style modifiers are never selected: this condition is always false
            if ("1" == "2") {
                boxModifier = cardBoxModifier
                rowModifier = cardRowModifier
            }
            composeView?.setContent {
                LazyColumn {
                    // Reads the stored field rather than the parameter; at this point both hold
                    // the same list.
                    items(this@AMSPageListComposeView.list) { item ->
                        renderPageItem(item, boxModifier, rowModifier)
                    }
                }
            }
        } else {
            // Draws the same blank full-size box as showEmptyState.
            composeView!!.setContent {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(backgroundColor)
                )
            }
        }
    }

    /**
     * Replaces any rows with one full-size box in backgroundColor, whatever was shown before.
     */
    fun showEmptyState() {
        composeView!!.setContent {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(backgroundColor)
            )
        }
    }

    /**
     * Centres a 156dp image, given as a drawable resource id, on a light grey box that fills the
     * available space.
     */
    @Composable
    fun PageImageView(image: Int) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(249, 249, 249))
        ) {
            Image(
                painter = painterResource(image),
                contentDescription = "",
                modifier = Modifier
                    .size(156.dp)
                    .padding(start = 6.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .align(Alignment.Center)
            )
        }
    }

    /**
     * Draws one row: the tappable title fills the width left over, and an arrow follows only when
     * the item has children. The caller passes in the Box and Row modifiers, which pick list or
     * card style.
     */
    @Composable
    fun renderPageItem(
        i: PageItem,
        layoutBoxModifier: Modifier,
        layoutRowModifier: Modifier
    ) {
        Box(modifier = layoutBoxModifier) {
            Row(modifier = layoutRowModifier) {
                // Tags are dropped and entities decoded, so a title of "A &amp; B" shows as "A &
                // B".
                val text = Html.fromHtml(
                    i.title.toString(),
                    Html.FROM_HTML_MODE_COMPACT
                ).toString()
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clickable {
                            // Tapping the title reports the page itself; tapping the arrow is
                            // handled separately below.
                            pageListener?.onPageClicked(i)
                        },
                    style = textStyle
                )
                // Sub-pages are opened through the arrow next to the title
                if (!i.children.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                            .clickable {
                                // The log line is written only when a listener exists, just before
                                // the item is passed on so its children can be opened.
                                if (pageListener != null) {
                                    AppLogger.log(
                                        "Base Library",
                                        "call page Clicked",
                                    )
                                    pageListener!!.onSubPageClicked(i)
                                }
                            }
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_next),
                            contentDescription = "",
                            modifier = Modifier
                                .size(15.dp)
                                .align(Alignment.CenterEnd)
                        )
                    }
                }
            }
        }
    }

    /**
     * Required by TitleBarListener; this view ignores the right button, clearing, text changes and
     * closing.
     */
    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButtonType) {}

    /**
     * Passes the pressed button type on to the page listener after logging; with no listener set,
     * nothing happens.
     */
    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType) {
        pageListener?.let {
            AppLogger.log(
                "Base Library",
                "Inside page left",
            )
            it.onLeftButtonClicked(buttonType)
        }
    }

    override fun onTitleBarCleared() {}

    override fun onTitleBarTextChanged(text: String) {}

    override fun onTitleBarClosed() {}

    fun setSwipeRefresh(enabled: Boolean) {}


    /**
     * Each call looks the container up by id in the inflated layout; the result is not cached.
     */
    fun getTopAdView(): LinearLayout = findViewById(R.id.adView)
    fun getBottomAdView(): LinearLayout = findViewById(R.id.adViewBottom)

    /**
     * Replaces the BACK button set in the constructor.
     */
    fun setLeftButton(buttonType: AMSTitleBar.LeftButtonType) {
        titleBar.setLeftButton(buttonType)
    }

    fun setTitleHeading(msg: String) {
        titleBar.setTitleBarHeading(msg)
    }

}

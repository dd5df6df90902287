/*
 * Renders a page of typed items as a vertical stack of views, with an optional paged post list
 * below it. A caller sets a PageDetailAdapter and a PageListener, then calls showPage. showPage
 * clears the item containers and walks the adapter's items with renderItem, one recursive call per
 * item, building a WebView or ComposeView for each kind and appending it to childPageRoot. TITLE
 * items set the title bar heading instead of adding a view, and some item kinds stop the walk. The
 * post list is a separate path: showList builds a paging adapter and layout, updateListView feeds
 * it PagingData, and a load-state listener toggles the list, divider and progress bar. Link taps,
 * post taps and the back button are forwarded to the PageListener.
 */
package com.obvomex.baselibrary.custompages

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import listener.TitleBarListener
import logging.AppLogger
import pagedetail.AttributeItem
import pagedetail.PageChromeClient
import pagedetail.PageDetailAdapter
import pagedetail.PageItem
import pagedetail.PageItemType
import pagedetail.PageListener
import pagedetail.TextAlignment
import ui.listeners.AMSPostListComposeAdapter
import ui.listeners.PostItem
import ui.ImageFlowLayout
import ui.appFontFamily
import ui.shimmerEffect

/**
 * The only constructor takes a non-null AttributeSet, as XML inflation provides. The view
 * implements TitleBarListener so that its own title bar reports clicks back to it.
 */
class AMSPageDetailView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), TitleBarListener {

    /**
     * Page listener variable for interaction with page detail action
     */
    private var pageListener: PageListener? = null

    /**
     * Adapter holding the items of the page
     */
    var adapter: PageDetailAdapter? = null

    /**
     * Paging adapter for the post list. It stays null until showList runs setUpGridView, and while
     * it is null updateListView submits nothing.
     */
    private var gridAdapter: AMSPostListComposeAdapter? = null

    /**
     * Container from the inflated layout that receives the two child roots built in initView.
     */
    private lateinit var mainPageRoot: LinearLayout
    /**
     * Every item view that renderItem and its helpers build is appended here, in item order.
     * getPageView empties it before each render.
     */
    private lateinit var childPageRoot: LinearLayout
    /**
     * Added to mainPageRoot before childPageRoot, so it sits above the rendered items, and it is
     * cleared together with childPageRoot in getPageView.
     */
    private lateinit var childPageRoot1: LinearLayout
    /**
     * Post View variable
     */
    private var postView: RecyclerView? = null
    /**
     * Progress Bar variable
     */
    private var progressBar: ProgressBar? = null
    /**
     * Title bar variable
     */
    private lateinit var titleBar: AMSTitleBar
    /**
     * Divider view variable
     */
    private var viewLines: View? = null
    /**
     * Time Out Image variable
     */
    private lateinit var imgTimeout: ImageView
    /**
     * Scroll container of the page
     */
    private lateinit var scrollPage: NestedScrollView

    /**
     * Constant true, so the HTML branch loads the axiforma font resource and the content meta row
     * draws its dot separator. Setting it to false switches the HTML font resource to poppins
     * regular and drops the dot.
     */
    private val useAxiformaFont = true

    /**
     * Margins for WebView and card items. They are passed to setMargins and setPadding, which take
     * pixels, so 25 means 25 px, not 25 dp.
     */
    private val sideMarginStart = 25
    private val sideMarginEnd = 25
    private val bottomMargin = 20
    /**
     * Compose paddings. They are turned into dp with .dp, so 16 means 16 dp at any density, unlike
     * the pixel margins above.
     */
    private val paddingStart = 16
    private val paddingEnd = 16
    private val paddingBottom = 16

    /**
     * Maps each weight to a poppins font resource. bodyTextStyle uses this family, while the other
     * styles use appFontFamily.
     */
    private val poppinsFontFamily = FontFamily(
        Font(R.font.poppinslight, FontWeight.Light),
        Font(R.font.poppinsregular, FontWeight.Normal),
        Font(R.font.poppinsmedium, FontWeight.Medium),
        Font(R.font.poppinssemibold, FontWeight.SemiBold)
    )

    /**
     * Each colour parses an opaque hex string and sets alpha to 255f.roundToInt(), which is 255,
     * so the colour stays fully opaque. labelColor is the one read in renderContentItem.
     */
    private val hintColor = ColorUtils.setAlphaComponent(Color.parseColor("#a1a1a1"), 255f.roundToInt())
    private val lightBackgroundColor = ColorUtils.setAlphaComponent(Color.parseColor("#f3f3f3"), 255f.roundToInt())
    private val dividerColor = ColorUtils.setAlphaComponent(Color.parseColor("#e3e3e3"), 255f.roundToInt())
    private val subtitleColor = ColorUtils.setAlphaComponent(Color.parseColor("#6F6F6F"), 255f.roundToInt())
    private val labelColor = ColorUtils.setAlphaComponent(Color.parseColor("#6F6F6F"), 255f.roundToInt())
    private val secondaryTextColor = ColorUtils.setAlphaComponent(Color.parseColor("#6F6F6F"), 255f.roundToInt())
    private val blackTextColor = ColorUtils.setAlphaComponent(Color.parseColor("#000000"), 255f.roundToInt())
    private val darkTextColor = ColorUtils.setAlphaComponent(Color.parseColor("#333333"), 255f.roundToInt())

    /**
     * Used for the label and secondary text of content items. The colour comes from each Text
     * call, not from this style.
     */
    private val smallTextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily
    )
    private val captionTextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily
    )
    private val bodyTextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily
    )
    /**
     * Used for the main text of CONTENT items, not for the title bar, which TITLE items set.
     */
    private val titleTextStyle = TextStyle(
        color = ComposeColor(26, 26, 26),
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily
    )
    private val headingTextStyle = TextStyle(
        color = ComposeColor(26, 26, 26),
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily
    )
    /**
     * Name and value styles for the rows that renderAttributes draws.
     */
    private val attributeNameStyle = TextStyle(
        color = ComposeColor(31, 31, 31),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily
    )
    private val attributeValueStyle = TextStyle(
        color = ComposeColor(111, 111, 111),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily
    )
    private val listTextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily
    )

    /**
     * Same object as the constructor context. The TEXT branch casts it to Activity, so the view
     * must be created with an Activity context or that branch throws.
     */
    private val pageContext: Context? = context

    /**
     * Initializes the Updated AmsPageDetailView Library
     */
    init {
        // Runs once from the constructor, so every lateinit view is bound before any public method
        // can be called.
        initView()
    }

    /**
     * sets the adapter for the page
     *
     * @param adapter instance of PageDetailAdapter
     */
    fun setViewAdapter(adapter: PageDetailAdapter) {
        // Only stores the adapter; nothing is drawn until showPage. Calling showPage again after
        // replacing the adapter re-renders from the first item.
        this.adapter = adapter
    }

    /**
     * For initialize the view of page detail
     *
     */
    private fun initView() {
        // The view takes system window insets as padding, which keeps content clear of the system
        // bars.
        fitsSystemWindows = true
        // inflate the layout
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's views become children of this LinearLayout, which
        // is why findViewById on this works right after.
        layoutInflater.inflate(R.layout.ams_page_detail, this, true)

        // Initializing the Root Page Views
        mainPageRoot = findViewById(R.id.customPageRoot)
        postView = findViewById(R.id.postView)
        progressBar = findViewById(R.id.progressBar)
        viewLines = findViewById(R.id.viewLines)
        imgTimeout = findViewById(R.id.img_timeout)
        scrollPage = findViewById(R.id.scrollView1)
        // The post list stays hidden until the paging load state reports items or updateListView
        // runs.
        postView!!.visibility = View.GONE

        // Two vertical containers are built in code. Only childPageRoot gets a bottom margin, 10
        // px.
        childPageRoot = LinearLayout(context)
        var layoutParams1= LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.setMargins(0, 0, 0, 10)
        childPageRoot.layoutParams = layoutParams1
        childPageRoot.orientation = LinearLayout.VERTICAL

        childPageRoot1 = LinearLayout(context)
        layoutParams1= LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.setMargins(0, 0, 0, 0)
        childPageRoot1.layoutParams = layoutParams1
        childPageRoot1.orientation = LinearLayout.VERTICAL

        // The order of addView sets the order on screen: childPageRoot1 first, then childPageRoot.
        mainPageRoot.addView(childPageRoot1)
        mainPageRoot.addView(childPageRoot)

        // Initializing TitleBarListener for calling Methods
        titleBar = findViewById(R.id.title_bar_page)
        // The back button is the default. setLeftButton can replace it later.
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(this)
        val swipeRefresh: SwipeRefreshLayout = this.findViewById(R.id.swipeRefresh)
        // Pull to refresh is turned off, and no refresh listener is attached in this class.
        swipeRefresh.isEnabled = false
    }

    /**
     * Called from showPage. It clears both item containers so that a re-render does not stack
     * views twice, then starts the recursive walk at item 0. An empty item list returns before
     * clearing, so the old views stay in place. An exception that escapes renderItem, for example
     * from a branch without its own try block, is caught by the outer try. That ends the walk at
     * that item and keeps the views already added.
     */
    private fun getPageView() {
        try {
            // adapter!! throws when no adapter is set, and the outer catch turns that into a
            // printed stack trace.
            if ((adapter!!.items.size?: 0) > 0) {
                try {
                    childPageRoot1.removeAllViews()
                    childPageRoot.removeAllViews()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                renderItem(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the paging adapter and lays postView out as a two-column grid or a single-column
     * list. Post taps go to pageListener.onPostClick when a listener is set. The method hides the
     * progress bar on exit, so a caller that wants a spinner must show it afterwards, as showList
     * does.
     */
    private fun setUpGridView(hasGrid: Boolean) {

        try {

            AppLogger.log("Base Library", "Inside Set Up Grid")
            gridAdapter = AMSPostListComposeAdapter(
                pageContext!!,
                hasGrid
            ) { it1 ->
                if (pageListener != null) {
                    pageListener!!.onPostClick(
                        it1
                    )
                }
            }

            // The listener looks only at the source refresh state, the first or a full reload, not
            // at appends.
            gridAdapter!!.addLoadStateListener { loadState ->
                when (loadState.source.refresh) {
                    is LoadState.NotLoading -> {
                        // The list and divider appear only when the refresh finished with at least
                        // one item.
                        if (gridAdapter?.itemCount!! > 0) {
                            Log.i("Base Library", "Inside Notloading 1")
                            postView?.visibility = View.VISIBLE
                            viewLines?.visibility = View.VISIBLE
                        }
                        // Any finished refresh hides the spinner, whether or not it returned
                        // items.
                        progressBar?.visibility = View.GONE

                    }
                    is LoadState.Loading -> {

                        AppLogger.log("Base Library", "Inside Load State Loading")
                    }
                    is LoadState.Error -> {

                        AppLogger.log("Base Library", "Inside Load State Error")
                        progressBar?.visibility = View.GONE
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the try, so the spinner is hidden even when building the adapter failed.
        progressBar?.visibility = View.GONE
        // Two columns for the grid, one column for the list
        val spanCount = if (hasGrid) 2 else 1
        try {
            // With spanCount 2 each item takes half the width. With 1 the grid manager behaves as
            // a plain vertical list.
            val gridLayoutManager = GridLayoutManager(pageContext!!, spanCount)
            postView?.layoutManager = gridLayoutManager
            postView?.adapter = gridAdapter
            // Divider lines are added only in grid mode and use the dr_divider_line drawable.
            if (hasGrid) {
                // ItemDecoration to add lines between grid rows of the RecyclerView
                val dividerItemDecoration =
                    DividerItemDecoration(pageContext!!, DividerItemDecoration.HORIZONTAL)
                dividerItemDecoration.setDrawable(
                    resources.getDrawable(
                        R.drawable.dr_divider_line
                    )
                )
                postView?.addItemDecoration(dividerItemDecoration)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // A failure while wiring the RecyclerView also hides the spinner.
            progressBar?.visibility = View.GONE
        }
    }


    /**
     * Returns the top ad container from the inflated layout for callers to fill. It is looked up
     * on each call, not cached.
     */
    fun getTopAdView(): LinearLayout {
        val parentView = findViewById<LinearLayout>(R.id.adView)
        return parentView
    }

    /**
     * Same as getTopAdView, for the container below the page.
     */
    fun getBottomAdView(): LinearLayout {
        val parentViewBottom = findViewById<LinearLayout>(R.id.adViewBottom)
        return parentViewBottom
    }

    /**
     * Submits a page stream to the post list and makes the list visible. It must run in a
     * coroutine, and showList must run first. Otherwise gridAdapter is null, nothing is submitted
     * and an empty list is shown.
     */
    suspend fun updateListView(it: PagingData<PostItem>) {
        if (gridAdapter != null) {
            AppLogger.log("Base Library", "Inside Submit Grid")
            // Paging's submitData suspends while it collects this PagingData, so the log and
            // visibility change below run only after that collection ends, for example when the
            // calling scope is cancelled.
            gridAdapter!!.submitData(it)
        }
        AppLogger.log("Base Library", "Item ---- $it")
        postView!!.visibility = View.VISIBLE
    }

    /**
     * Order matters: setUpGridView hides the progress bar at its end, so it is shown again here
     * and stays visible until the adapter's load state reports NotLoading or Error.
     */
    fun showList() {
        setUpGridView(false)
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * sets the Listener for Custom Page Detail
     *
     * @param amsCustomListener the listener used to communicate the ContentReader with the custom page
     */
    fun setPageListener(amsCustomListener: PageListener) {
        // Every forwarded event checks the listener for null, so events that arrive before this
        // call are dropped.
        pageListener = amsCustomListener
    }

    /**
     * This will hide the title of the tool Bar
     *
     * @param v visibility of tool bar
     */
    fun setTitleVisibility(v: Int) {
        titleBar.setTitleVisibility(v)
    }

    /**
     * Callback method used to pass event to handle AMSTitleBar left button's clicks
     *
     * @param button left button of title bar
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Forwards the title bar's left button tap unchanged. The other TitleBarListener callbacks
        // below do nothing.
        pageListener?.onLeftButtonClick(button)
    }

    override fun onCloseClick() {}

    override fun onTitleClick() {}

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

    }

    override fun onSearchTextChange(text: String) {

    }

    fun setLeftButton(leftButton: AMSTitleBar.LeftButton) {
        titleBar.setLeftButton(leftButton)
    }


    /**
     * The item handled by the most recent renderItem call. renderAttributes requires it to be
     * non-null and otherwise throws into its own catch.
     */
    private var currentItem: PageItem? = null

    /**
     * Draws the item at pos and then calls itself with pos + 1, so a whole page renders through
     * one chain of nested calls, one stack frame per item. The chain ends when pos reaches the
     * item count, when a branch makes no recursive call, or when an exception escapes a branch.
     * Each branch adds at most one view to childPageRoot. An item whose needed field is null adds
     * nothing, and the walk still continues. Example: items [TITLE, HEADING, SHARE, IMAGE] set the
     * title, draw the heading and stop, so the image is never drawn.
     */
    fun renderItem(pos: Int) {
        if (adapter == null) {
            return
        }

        // This stops the walk at the end of the list, and it guarantees that the element read
        // below exists.
        if (pos >= adapter!!.items.size) {
            return
        }
        var position = pos
        val items = adapter!!.items
        currentItem = (if (items.size > position) items[position] else null)!!

        when (currentItem!!.type) {
            PageItemType.TITLE -> {
                if (currentItem!!.text != null) {
                    // TITLE items change the title bar text and add no view to the page.
                    titleBar.setTitleBarHeading(currentItem?.text ?: "")
                }
                renderItem(++position)
            }
            PageItemType.HEADING -> {
                if (currentItem!!.text != null) {
                    // A missing alignment defaults to START.
                    renderHeading(
                        currentItem!!.text ?: "",
                        currentItem!!.textAlign ?: TextAlignment.START
                    )
                }
                renderItem(++position)
            }
            PageItemType.HTML -> {
                if (currentItem!!.text != null) {
                    val html = currentItem!!.text!!
                    try {
                        // Each HTML item gets its own WebView, full width with a WRAP_CONTENT
                        // height, inside the page's scroll container.
                        val myContentView = WebView(pageContext!!)
                        myContentView.settings.defaultFontSize = 14
                        val defaultFont = if (useAxiformaFont) {
                            resources.getFont(R.font.axiforma_regular)
                        } else {
                            resources.getFont(R.font.poppinsregular)
                        }
                        myContentView.settings.standardFontFamily = defaultFont.toString()
                        // The dir attribute follows the layout direction of childPageRoot, so a
                        // right-to-left layout gives dir="rtl" in the HTML.
                        val dirText = if (ViewCompat.getLayoutDirection(childPageRoot) == ViewCompat.LAYOUT_DIRECTION_RTL) { "rtl" } else { "ltr" }
                        // The wrapper declares a font face loaded from the app asset
                        // axiforma_regular.otf and applies it to the body around the raw item
                        // HTML.
                        val headString = "<html dir = \"" + dirText + "\"><head><style  type=\"text/css\">" + "@font-face {" + "font-family: 'arial123';" + "src: url('file:///android_asset/axiforma_regular.otf');" + "}" + "body {" + "font-family: 'arial123';" + "}" + "</style>" + "</head>" + "<body style=font-family: 'arial123'>" + html + "</body></html>"
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(sideMarginStart, 0, sideMarginEnd, bottomMargin)
                        myContentView.layoutParams = layoutParams

                        // No WebViewClient is set on this WebView, unlike TEXT items, so link taps
                        // in HTML items are not passed to pageListener.
                        myContentView.loadDataWithBaseURL("", headString, "text/html", "UTF-8", null)
                        childPageRoot.addView(myContentView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                renderItem(++position)
            }
            PageItemType.TEXT -> {
                // A null text becomes an empty string, so a TEXT item always adds a WebView.
                val text = currentItem!!.text ?: ""
                // This branch has no try block, so a failed step here ends the
                // whole page render through getPageView's catch.
                val myContentView = WebView(pageContext!!)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(sideMarginStart, 0, sideMarginEnd, bottomMargin)
                myContentView.layoutParams = layoutParams
                val displayMetrics = DisplayMetrics()
                (pageContext as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                // The viewport width is a third of the screen width in pixels, minus 10. On a 1080
                // px wide screen: 1080 / 3 - 10 = 350, so the meta tag reads width=350px.
                val viewportWidth = displayMetrics.widthPixels / 3 - 10
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
                val withoutHref = Regex("href").replace(text, "h")
                Regex("\\[[^\\]]+\\]").replace(withoutHref, "")
                // Strips bracketed shortcodes from the text
                val cleanedText = Regex("\\[(.*?)\\]").replace(text, "")
                // JavaScript is enabled for TEXT items, so scripts inside the item text can run.
                myContentView.settings.javaScriptEnabled = true
                val viewportWidthText = viewportWidth.toString() + "px"
                val dirText = if (ViewCompat.getLayoutDirection(childPageRoot) == ViewCompat.LAYOUT_DIRECTION_RTL) { "rtl" } else { "ltr" }
                // The stylesheet limits images, video, tables and iframes to the WebView width,
                // removes link underlines, and sets the body font, a 14px size and zero margin. It
                // comes before the HTML tag, which is followed by a head holding the viewport meta
                // tag.
                val headString = "<style>\n                                                @font-face\n                                                {\n                                                    font-family: 'Poppins-Light';\n                                                    src: local('Poppins-Light'),url('file:///android_asset/axiforma_regular.otf') format('opentype');\n                                                    font-weight: normal;\n                                                }\n                                                \n                                                a\n                                                {\n                                                    text-decoration:none !important;\n                                                    color:blue !important;\n                                                    \n                                                }\n                                                img\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                image\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                object\n                                                {\n                                                    max-width: 100%;\n                                                    height: auto;\n                                                }\n                                                video\n                                                {\n                                                    max-width:  100% !important;;\n                                                    height: auto;\n                                                }\n                                                div\n                                                {\n                                                    max-width:  100% !important;;\n                                                    height: auto !important;;\n                                                }\n                                                table\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                tbody\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                td\n                                                {\n                                                    max-width: 100% !important;\n                                                    height: auto;\n                                                }\n                                                iframe\n                                                {\n                                                    max-width: 100%;\n                                                    width:100% !important;\n                                                    \n                                                }\n                                                \n                                                body\n                                                {\n                                                    font-family:Poppins-Light !important;font-size:14px !important;color: #000000;\n                                                    font-weight: normal !important;\n                                                    letter-spacing: normal !important;\n                                                    margin: 0;\n                                                    \n                                                }\n                                                \n                                                ul\n                                                {\n                                                    padding-left:15px!important\n                                                    \n                                                }\n                                                </style> <HTML dir=\"" +
                        dirText +
                        "\"><HEAD><meta name=\"viewport\" content=\"width=" + viewportWidthText +
                        ", initial-scale=1.0, shrink-to-fit=no\"></HEAD><BODY>"
                // Example: the text "[caption]Hi[/caption] there" is cleaned to "Hi there",
                // because the non-greedy pattern removes each bracketed tag separately, and that
                // result goes between BODY tags.
                val pageHtml = headString + cleanedText + "</BODY></HTML>"
                // UrlLoadClient cancels every navigation and hands the URL to pageListener, so a
                // tapped link never loads inside this WebView.
                myContentView.webViewClient = UrlLoadClient()
                // With a null base URL, relative links and image paths in the text have no base to
                // resolve against.
                myContentView.loadDataWithBaseURL(null, pageHtml, "text/html", "UTF-8", null)
                childPageRoot.addView(myContentView)
                renderItem(++position)
            }
            PageItemType.BANNER -> {
                if (currentItem!!.imageUrl != null) {
                    val imageUrl = currentItem!!.imageUrl
                    // The aspect ratio is read outside the try block. A banner with an image
                    // URL but no ratio falls back to the default ratio of 1.
                    val aspectRatio = currentItem!!.aspectRatio ?: ""
                    if (imageUrl != null) {
                        try {
                            val myContentView = ComposeView(pageContext!!)
                            myContentView.setContent {
                                BannerContent(imageUrl, this, aspectRatio)
                            }
                            childPageRoot.addView(myContentView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                renderItem(++position)
            }
            PageItemType.VIDEO, PageItemType.AUDIO, PageItemType.MAP -> {
                currentItem!!
                throw NullPointerException()
            }
            PageItemType.CARD -> {
                if (currentItem!!.text != null) {
                    val html = currentItem!!.text!!
                    try {
                        // The card sits in a wrapper layout that gets the side and bottom values
                        // both as margins and as padding. Each side is therefore offset by 25 px
                        // margin plus 25 px padding, 50 px in all, and the bottom by 20 + 20 = 40
                        // px.
                        val parentLayout = LinearLayout(pageContext!!)
                        val layoutParams = LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(
                            sideMarginStart,
                            0,
                            sideMarginEnd,
                            bottomMargin
                        )
                        parentLayout.layoutParams = layoutParams
                        parentLayout.setPadding(sideMarginStart, 0, sideMarginEnd, bottomMargin)
                        // The wrapper is added to the page before the WebView is built, so if a
                        // later step throws, the wrapper stays on the page with no card inside.
                        childPageRoot.addView(parentLayout)

                        var htmlText = html
                        // Content that has no iframe is wrapped in one through srcdoc. Every
                        // double quote becomes &quot; so it cannot close the srcdoc attribute
                        // early. For example, <p class="a"> becomes <p class=&quot;a&quot;>.
                        if (!html.contains("<iframe")) {
                            htmlText =
                                "<div><iframe style=\"width: 100%; min-height: 198px; border: 1px solid rgb(218, 218, 218);\"srcdoc=\"" + html.replace(
                                    "\"",
                                    "&quot;"
                                ) + "\"></iframe></div>"
                        }
                        AppLogger.log("Base Library", "HTML - $htmlText")
                        val mimeType = "text/html"
                        val encoding = "UTF-8"
                        // webSettings holds the full document string that is loaded below.
                        val webSettings: String = "<html><body>$htmlText</body></html>"
                        val myContentView = WebView(pageContext!!)
                        myContentView.settings.javaScriptEnabled = true
                        myContentView.isVerticalScrollBarEnabled = true
                        myContentView.isHorizontalScrollBarEnabled = false
                        myContentView.settings.allowFileAccess = false
                        myContentView.settings.databaseEnabled = true
                        myContentView.settings.setGeolocationDatabasePath(context.filesDir.path)
                        myContentView.settings.savePassword = true
                        myContentView.settings.allowUniversalAccessFromFileURLs = false
                        myContentView.settings.domStorageEnabled = true
                        myContentView.settings.allowContentAccess = false
                        myContentView.settings.allowFileAccessFromFileURLs = false
                        myContentView.settings.loadsImagesAutomatically = true
                        myContentView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        myContentView.settings.setGeolocationEnabled(true)
                        myContentView.settings.pluginState = WebSettings.PluginState.ON
                        myContentView.settings.defaultTextEncodingName = "utf-8"
                        myContentView.settings.mediaPlaybackRequiresUserGesture = false

                        myContentView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                        // customViewRef starts with no value and is passed to PageChromeClient
                        // together with the WebView and this page view.
                        val customViewRef = Ref.ObjectRef<View>()
                        myContentView.webChromeClient =
                            PageChromeClient(myContentView, this, customViewRef)
                        //Load content
                        myContentView.loadDataWithBaseURL(
                            "http://localhost/android/",
                            webSettings,
                            mimeType,
                            encoding,
                            null
                        )
                        // The radius 20f is in pixels. The card fills the wrapper's width and is
                        // the wrapper's only child, holding the WebView.
                        val card = CardView(pageContext!!, null)
                        val pP = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        )
                        card.layoutParams = pP
                        card.radius = 20.0f
                        card.addView(myContentView)
                        parentLayout.addView(card)


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                renderItem(++position)
            }
            PageItemType.BUTTON -> {
                if (currentItem!!.text != null) {
                    val item = currentItem!!
                    try {
                        if (currentItem != null && item.text != null) {
                            ComposeView(pageContext!!)
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                renderItem(++position)
            }
            PageItemType.CONTENT -> {
                if (currentItem!!.text != null) {
                    // CONTENT items are drawn only when their text is non-null, even though
                    // renderContentItem can also draw images and a meta row without text.
                    renderContentItem(currentItem!!)
                }
                renderItem(++position)
            }
            PageItemType.IMAGEGALLERY -> {
                // The ComposeView is created before the emptiness check but added only when there
                // are gallery images, so an empty gallery adds nothing.
                val item = currentItem!!
                try {
                    val myContentView = ComposeView(pageContext!!)
                    if (item.galleryImages.isNotEmpty()) {
                        val galleryImages = item.galleryImages
                        myContentView.setContent {
                            GalleryContent(this, galleryImages)
                        }
                        childPageRoot.addView(myContentView)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                renderItem(++position)
            }
            PageItemType.IMAGE -> {
                if (currentItem!!.imageUrl != null) {
                    // A null aspectRatio falls back to the default ratio of 1.
                    renderImage(currentItem!!.imageUrl, currentItem!!.aspectRatio ?: "")
                }
                renderItem(++position)
            }
            // These item types end the rendering of the page
            PageItemType.SHARE, PageItemType.COMMENTS, PageItemType.AUTHOR, PageItemType.RELATED -> {
                currentItem!!
            }
            // Attributes are drawn only when the list is non-empty. Rendering continues with
            // the next item either way.
            PageItemType.ATTRIBUTES -> {
                // Null and empty lists are both skipped. With isList false, each attribute becomes
                // one row with its values joined by commas.
                if (currentItem?.attributes != null && !currentItem?.attributes!!.isEmpty()) {
                    renderAttributes(currentItem?.attributes!!, false)
                }
                renderItem(++position)
            }
            else -> {
                renderItem(++position)
            }
        }
    }

    /**
     * Draws one Compose column with a row per attribute: a name text, then either one text per
     * value (isList true) or a single comma-joined text (isList false). An empty list adds no
     * view. The currentItem!! check makes the call throw into its own catch when no item has been
     * rendered yet, so it is meant to run during or after renderItem.
     */
    fun renderAttributes(items: ArrayList<AttributeItem>, isList: Boolean) {

        try {

            AppLogger.log(
                "Base Library",
                "--Inside Attributes----- " + items.size + "-- isList - " + isList
            )
            currentItem!!

            val myContentView = ComposeView(pageContext!!)

            if (items.size > 0) {
                // Both paddings stay 0 in this method, so names and values start at the row's
                // start edge.
                var valuePadding = 0F
                var namePadding = 0F

                myContentView.setContent {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingStart.dp, 0.dp, paddingEnd.dp, paddingBottom.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        for (attribute in items) {
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp)) {
                                // Attribute names and values are shown as the text "null"
                                Text(
                                    text = "null",
                                    modifier = Modifier.padding(namePadding.dp, 3.dp, 2.dp, 3.dp),
                                    maxLines = 1,
                                    style = attributeNameStyle
                                )
                                // joinedValues builds the comma list. With three values it goes
                                // from "null" to "null, null" to "null, null, null".
                                var joinedValues = ""
                                var index = 0
                                for (value in attribute.values) {
                                    if (isList) {
                                        Text(
                                            text = "null",
                                            modifier = Modifier.padding(valuePadding.dp, 2.dp, 2.dp, 3.dp),
                                            maxLines = 1,
                                            style = attributeValueStyle
                                        )
                                    } else if (index == 0) {
                                        joinedValues = "null"
                                    } else {
                                        joinedValues = "$joinedValues, null"
                                    }
                                    index++
                                }
                                if (!isList) {
                                    Text(
                                        text = joinedValues,
                                        modifier = Modifier.padding(valuePadding.dp, 2.dp, 2.dp, 3.dp),
                                        maxLines = 1,
                                        style = attributeValueStyle
                                    )
                                }
                            }
                        }
                    }
                }
                // The view is added only when items is non-empty; otherwise the ComposeView built
                // above is dropped.
                childPageRoot.addView(myContentView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the heading in a ComposeView whose content comes from ItemClickHandler, passing the
     * Compose horizontal alignment that matches the item's TextAlignment. The when has no else
     * branch, so the compiler requires it to cover every TextAlignment value, and a new value
     * would need a case here. A null text is passed on as an empty string.
     */
    fun renderHeading(text: String?, textAlign: TextAlignment) {
        try {
            val alignment = when(textAlign) {
                TextAlignment.END -> Alignment.End
                TextAlignment.START -> Alignment.Start
                TextAlignment.CENTER -> Alignment.CenterHorizontally
            }
            val myContentView = ComposeView(pageContext!!)
            myContentView.setContent {
                ItemClickHandler(text ?: "", alignment, this)
            }
            childPageRoot.addView(myContentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Draws a remote image with Coil in its own ComposeView; a null URL adds nothing. While the
     * image loads it shows the shimmer effect. Once loaded or failed it fills the width, and a
     * failed load shows the img_placeholder drawable. The ratio string goes through toAspectRatio,
     * so an unknown string gives a square.
     */
    fun renderImage(image: String?, aspectRatio: String) {
        if (image != null) {
            try {
                val myContentView = ComposeView(pageContext!!)
                myContentView.setContent {
                    val painter = rememberAsyncImagePainter(
                        model = image,
                        error = painterResource(R.drawable.img_placeholder)
                    )
                    // Modifier order matters in Compose: padding comes first, so the grey rounded
                    // background and the clip are drawn inside the padded area.
                    val imageModifier = Modifier
                        .padding(paddingStart.dp, 0.dp, paddingEnd.dp, paddingBottom.dp)
                        .aspectRatio(toAspectRatio(aspectRatio))
                        .background(ComposeColor.LightGray, RoundedCornerShape(6.dp))
                        .height(200.dp)
                        .clip(RoundedCornerShape(6.dp))
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = if (painter.state is AsyncImagePainter.State.Loading) {
                            imageModifier.shimmerEffect()
                        } else {
                            imageModifier.padding(0.dp)
                            imageModifier.fillMaxWidth()
                        },
                        contentScale = ContentScale.Crop
                    )
                }
                childPageRoot.addView(myContentView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a post-style block for one item in a ComposeView: an optional flow of images, the
     * text in title style, and a meta row. The meta row appears when imageUrl, label or
     * secondaryText is set. It holds a 30 dp round avatar, the label, a small dot, the secondary
     * text and a featured icon, each only when present. Empty strings count as absent for label
     * and secondary text, but an empty imageUrl still draws an avatar.
     */
    fun renderContentItem(item: PageItem) {
        try {
            val myContentView = ComposeView(pageContext!!)
            myContentView.setContent {
                Column(
                    modifier = Modifier.padding(paddingStart.dp, 0.dp, paddingEnd.dp, paddingBottom.dp)
                ) {
                    val images = item.images ?: arrayListOf()
                    if (images.isNotEmpty()) {
                        ImageFlowLayout.Content(
                            Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp),
                            Alignment.Start,
                            1,
                            0.dp
                        ) {
                            // Inside the Column block a plain this is the ColumnScope receiver, so
                            // the qualified form is needed to pass the view itself.
                            ContentImages(this@AMSPageDetailView, images)
                        }
                    }
                    if (!item.text.isNullOrEmpty()) {
                        Text(
                            text = item.text!!,
                            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp),
                            style = titleTextStyle
                        )
                    }
                    if (item.imageUrl != null || !item.label.isNullOrEmpty() || !item.secondaryText.isNullOrEmpty()) {
                        Row(modifier = Modifier.padding(0.dp, 10.dp, 0.dp, 0.dp)) {
                            val imageUrl = item.imageUrl
                            if (imageUrl != null) {
                                Image(
                                    painter = rememberAsyncImagePainter(model = imageUrl),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(30.dp)
                                        .clip(CircleShape)
                                        .align(Alignment.CenterVertically)
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                            }
                            if (!item.label.isNullOrEmpty()) {
                                Text(
                                    text = item.label!!,
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    color = ComposeColor(labelColor),
                                    textAlign = TextAlign.Center,
                                    style = smallTextStyle
                                )
                                // Dot separator between the label and the secondary text
                                if (useAxiformaFont && !item.secondaryText.isNullOrEmpty()) {
                                    // The dot is drawn only inside the label block, so it needs a
                                    // label, a following secondary text and useAxiformaFont set to
                                    // true.
                                    Box(
                                        modifier = Modifier
                                            .padding(4.dp, 0.dp, 4.dp, 0.dp)
                                            .size(3.dp)
                                            .background(ComposeColor(207, 207, 207), CircleShape)
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            }
                            if (!item.secondaryText.isNullOrEmpty()) {
                                Text(
                                    text = item.secondaryText!!,
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .padding(0.dp, 0.dp, 6.dp, 0.dp),
                                    color = ComposeColor(176, 176, 176),
                                    textAlign = TextAlign.Center,
                                    style = smallTextStyle
                                )
                            }
                            // The featured icon lives inside the meta row, so a featured item with
                            // no imageUrl, label or secondary text shows no icon.
                            if (item.isFeatured) {
                                Image(
                                    painter = painterResource(R.drawable.nc_featured),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(0.dp, 0.dp, 0.dp, 3.dp)
                                        .width(12.dp)
                                        .height(12.dp)
                                        .align(Alignment.CenterVertically)
                                )
                            }
                        }
                    }
                }
            }
            childPageRoot.addView(myContentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Entry point for drawing: it shows the scroll container, hides the timeout image and rebuilds
     * the item views from the adapter. Without an adapter it only logs and leaves visibility
     * unchanged.
     */
    fun showPage() {
        if (adapter != null) {
            scrollPage.visibility = View.VISIBLE
            imgTimeout.visibility = View.GONE
            getPageView()
        } else {
            AppLogger.log("Base Library", "The Adapter is not set")
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading tells the WebView not to load the URL itself,
     * so each link tap in a TEXT item stays on the page and only reaches pageListener.onUrlClick.
     * A request without a URL is dropped with no callback. The class is inner so that it reads the
     * view's current pageListener.
     */
    inner class UrlLoadClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url
            uri?.let {
                pageListener?.onUrlClick(uri.toString())
            }
            return true
        }
    }

    companion object {
        /**
         * Turns a width:height string into width divided by height for Compose's aspectRatio
         * modifier, and JvmStatic lets Java call it without going through Companion. Only four
         * exact strings are matched: "16:9" gives about 1.78 and "3:4" gives 0.75. Anything else,
         * including "" or "16 : 9", gives 1, a square.
         */
        @JvmStatic
        fun toAspectRatio(aspectRatio: String): Float {
            return when (aspectRatio) {
                "16:9" -> { 16f / 9f }
                "9:16" -> { 9f / 16f }
                "4:3" -> { 4f / 3f }
                "3:4" -> { 3f / 4f }
                else -> { 1f }
            }
        }
    }
}

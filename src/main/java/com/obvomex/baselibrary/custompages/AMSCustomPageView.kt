package com.obvomex.baselibrary.custompages

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.custompost.AMSPostListAdapter
import com.obvomex.baselibrary.custompost.AMSPostListValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.shop.R

/**
 * A post or page built from the blocks of an AMSCustomPageAdapter (heading with date, author and
 * categories, images, HTML content, tags), in key order, with an optional paged list of related
 * posts below and ad slots above and below. Taps go to the AMSCustomPageListener. A page with no
 * blocks shows the no-content message.
 */
class AMSCustomPageView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), AMSCustomPage {

    private var adapter: AMSCustomPageAdapter? = null
    private var pageListener: AMSCustomPageListener? = null
    private var postAdapter: AMSPostListAdapter? = null
    private val titleBar: AMSTitleBar
    private val pageRoot: LinearLayout
    private val postView: RecyclerView
    private val emptyText: TextView

    /** Client of the HTML blocks' web views; the host sets it to handle links in the content. */
    var webViewClient: WebViewClient = WebViewClient()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ams_custom_page_view, this, true)
        titleBar = findViewById(R.id.ams_page_title_bar)
        pageRoot = findViewById(R.id.ams_page_root)
        postView = findViewById(R.id.ams_page_posts)
        emptyText = findViewById(R.id.ams_page_empty)
    }

    override fun setViewAdapter(adapter: AMSCustomPageAdapter) {
        this.adapter = adapter
    }

    override fun setPageListener(amsCustomListener: AMSCustomPageListener) {
        pageListener = amsCustomListener
    }

    override fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType) {
        titleBar.setLeftButton(leftButton)
    }

    override fun setTitleVisibility(visibility: Int) {
        titleBar.visibility = visibility
    }

    override fun getTopAdView(): RelativeLayout = findViewById(R.id.ams_page_top_ad)

    override fun getBottomAdView(): RelativeLayout = findViewById(R.id.ams_page_bottom_ad)

    /** Renders every block of the adapter; with none, shows the no-content message and reports an error. */
    override fun createPageView() {
        pageRoot.removeAllViews()
        val count = adapter?.getViewCount() ?: 0
        emptyText.visibility = if (count == 0) VISIBLE else GONE
        for (i in 0 until count) {
            renderItem(adapter!!.getCustomView(i))
        }
        if (count == 0) pageListener?.onErrorReceived() else pageListener?.onItemLoaded()
    }

    private fun renderItem(item: AMSCustomPagesValue) {
        when (item.itemType) {
            AMSCustomPagesValue.CustomPagesType.POST_HEADING -> {
                addText(item.textValue, 20f, R.id.ams_page_heading)
                if (!item.createdDate.isNullOrEmpty()) addText(item.createdDate, 13f, R.id.ams_page_date)
                if (!item.author.isNullOrEmpty()) addText(item.author, 13f, R.id.ams_page_author)
                addTerms(item.categoryList, true)
            }
            AMSCustomPagesValue.CustomPagesType.IMAGE, AMSCustomPagesValue.CustomPagesType.FEATURE_IMAGE -> addImage(item.imageLink)
            AMSCustomPagesValue.CustomPagesType.WEBVIEW -> {
                // The web view layout carries the title, date and image in the block itself.
                if (item.slug.isNotEmpty()) addText(item.slug, 20f, R.id.ams_page_heading)
                if (item.date.isNotEmpty()) addText(item.date, 13f, R.id.ams_page_date)
                if (item.image.isNotEmpty()) addImage(item.image)
                val webView = WebView(context)
                webView.id = R.id.ams_page_content
                webView.webViewClient = webViewClient
                webView.settings.javaScriptEnabled = true
                webView.loadDataWithBaseURL(null, item.textValue ?: "", "text/html", "UTF-8", null)
                pageRoot.addView(webView)
            }
            AMSCustomPagesValue.CustomPagesType.TAG_LIST -> addTerms(item.tagsList, false)
            else -> addText(item.textValue, 15f, View.NO_ID)
        }
    }

    private fun addText(text: String?, size: Float, id: Int): TextView {
        val view = TextView(context)
        view.id = id
        view.text = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        view.textSize = size
        view.setPadding(24, 8, 24, 8)
        pageRoot.addView(view)
        return view
    }

    private fun addImage(link: String?) {
        if (link.isNullOrEmpty()) return
        val image = ImageView(context)
        image.adjustViewBounds = true
        pageRoot.addView(image)
        AMSViewUtils.setImage(context, link, image)
    }

    /** One row of category or tag names; a tap reports the term to the listener. */
    private fun addTerms(terms: List<com.obvomex.baselibrary.posts.AMSFilterModel>, isCategory: Boolean) {
        if (terms.isEmpty()) return
        val row = LinearLayout(context)
        row.id = if (isCategory) R.id.ams_page_categories else R.id.ams_page_tags
        for (term in terms) {
            val view = TextView(context)
            view.text = term.itemName
            view.setPadding(24, 8, 24, 8)
            view.setOnClickListener { pageListener?.onCatTagItemClick(term.itemId.toString(), term.itemName.toString(), isCategory) }
            row.addView(view)
        }
        pageRoot.addView(row)
    }

    /** Sets up the related-posts list below the page; a tap on a post goes to onItemPostClick. */
    fun createPostList(isGrid: Boolean) {
        postAdapter = AMSPostListAdapter(context, isGrid) { pageListener?.onItemPostClick(it) }
        postView.layoutManager = if (isGrid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        postView.adapter = postAdapter
        postView.visibility = VISIBLE
    }

    suspend fun addPostListValues(values: PagingData<AMSPostListValue>) {
        postAdapter?.submitData(values)
    }

    suspend fun updateListView(values: PagingData<AMSPostListValue>) {
        postAdapter?.submitData(values)
    }
}

/*
 * Builds a title bar from R.layout.ams_titlebar_main: the constructor finds the child views, hides
 * search, applies text colour, gradient and font from AmsTitleBarDefaults, then sizes the status
 * bar and toolbar. Public setters choose which left, centre and right controls are visible and set
 * the heading, cart count, colours and heights. statusHeight is shared state: updateLayoutHeights
 * adds it to the toolbar height, so a new value from setStatusHeight reaches the toolbar only on
 * the next updateLayoutHeights, setTitleVisibility or setFragmentVisibility call. Each view lookup
 * is dereferenced with !!, so a layout missing an id throws.
 */
package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.shop.R
import theme.AmsTitleBarDefaults
import titlebarlistener.SearchKeyListener
import model.ColorModel

class AMSTitleBar(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var statusBar: View? = null
    private var toolbar: RelativeLayout? = null
    private var backLayout: RelativeLayout? = null
    private var backImage: ImageView? = null
    private var hamburgerImage: ImageView? = null
    private var hamburgerLayout: RelativeLayout? = null
    private var crossLayout: RelativeLayout? = null
    private var headingText: TextView? = null

    private var composeView: AmsComposeView? = null
    private var fragmentLayout: RelativeLayout? = null
    private var cartText: TextView? = null
    /**
     * Status bar height in pixels; the constructor overwrites this initial 0 with
     * AmsTitleBarDefaults.statusBarHeight.
     */
    private var statusHeight: Float? = 0f
    private var searchLayout: RelativeLayout? = null
    private var searchImage: ImageView? = null
    private var cartLayout: RelativeLayout? = null
    private var cartImage: ImageView? = null
    private var wishLayout: RelativeLayout? = null
    private var wishImage: ImageView? = null
    private var profileView: View? = null
    private var freePlanText: TextView? = null

    private var searchBarLayout: RelativeLayout? = null
    private var searchClearLayout: RelativeLayout? = null
    private var searchEditText: EditText? = null
    private var clearLayout: RelativeLayout? = null
    private var clearText: TextView? = null


    init {


        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_titlebar_main, this, true)
        statusBar = findViewById<View>(R.id.ams_status)
        toolbar = findViewById<RelativeLayout>(R.id.relativeToolbar1)
        backLayout = findViewById<RelativeLayout>(R.id.relateBack1)
        backImage = findViewById<ImageView>(R.id.imageBack1)
        hamburgerImage = findViewById<ImageView>(R.id.imageHamburger1)
        hamburgerLayout = findViewById<RelativeLayout>(R.id.relateHamburger1)
        crossLayout = findViewById<RelativeLayout>(R.id.relateCross1)
        headingText = findViewById<TextView>(R.id.toolBarHeading1)
        composeView = findViewById<AmsComposeView>(R.id.relativeComposeView1)
        fragmentLayout = findViewById<RelativeLayout>(R.id.relativeFragment1)
        cartText = findViewById<TextView>(R.id.cartText)
        statusHeight = AmsTitleBarDefaults.statusBarHeight
        searchLayout = findViewById<RelativeLayout>(R.id.relateSearch)
        searchImage = findViewById<ImageView>(R.id.img_search)
        cartLayout = findViewById<RelativeLayout>(R.id.relateCart)
        cartImage = findViewById<ImageView>(R.id.img_cart)
        wishLayout = findViewById<RelativeLayout>(R.id.relateWish)
        wishImage = findViewById<ImageView>(R.id.img_wish)
        profileView = findViewById<View>(R.id.viewProfile1)
        freePlanText = findViewById<TextView>(R.id.tv_free_plan)

        searchBarLayout = findViewById<RelativeLayout>(R.id.relate_search_bar)
        val relateSearchBox = findViewById<RelativeLayout>(R.id.relate_search_icon)
        searchClearLayout = findViewById<RelativeLayout>(R.id.relate_search_clear)
        val imgSearchIcon: ImageView = findViewById<ImageView>(R.id.img_search_view)
        val imgClearSearch: ImageView = findViewById<ImageView>(R.id.img_clearSearch)
        searchEditText = findViewById<EditText>(R.id.edt_search_bar)
        // The key listener gets this title bar, so it can reach the bar's public members.
        searchEditText!!.setOnKeyListener(SearchKeyListener(this))

        searchEditText!!.setOnClickListener {

        }
        searchClearLayout!!.setOnClickListener {

        }


        // Search starts hidden; setRightButton with SEARCH makes it visible again.
        searchLayout!!.visibility = GONE
        searchImage!!.visibility = GONE
        clearLayout = findViewById<RelativeLayout>(R.id.relateClear)
        clearText = findViewById<TextView>(R.id.txtClear)


        backLayout!!.setOnClickListener {
        }

        hamburgerLayout!!.setOnClickListener {

        }

        crossLayout!!.setOnClickListener { view ->

        }

        clearLayout!!.setOnClickListener {
        }


        searchLayout!!.setOnClickListener {
        }

        cartLayout!!.setOnClickListener {
        }

        wishLayout!!.setOnClickListener {
        }

        freePlanText?.setOnClickListener {

        }


        // Any exception from the defaults or a missing view is printed and construction carries
        // on, so colours, gradient and font may be only partly applied.
        try {


            val colorSettingText = AmsTitleBarDefaults.titleTextColor()
            headingText!!.setTextColor(colorSettingText)
            backImage!!.setColorFilter(colorSettingText)
            hamburgerImage!!.setColorFilter(colorSettingText)

            clearText!!.setTextColor(colorSettingText)
            searchImage!!.setColorFilter(colorSettingText)
            wishImage!!.setColorFilter(colorSettingText)
            cartImage!!.setColorFilter(colorSettingText)

            val gradient = AmsTitleBarDefaults.titleColorModel()
            // With no gradient model the compose view keeps whatever background it already had.
            gradient?.let { composeView!!.setGradient(it) }

            // TextView.textSize is in sp, so the heading starts at 16sp until setTitleFontSize
            // changes it.
            headingText!!.textSize = 16f
            val font = AmsTitleBarDefaults.loadTypeface(context, AmsTitleBarDefaults.fontPath)
            // A null typeface leaves the heading in its default font.
            font?.let { headingText!!.typeface = it }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        statusBar!!.minimumHeight = AmsTitleBarDefaults.statusBarHeight.toInt()

        // The first layout assumes a visible title, with extendedTitleBar choosing the taller
        // heights.
        updateLayoutHeights(true, AmsTitleBarDefaults.extendedTitleBar)
    }

    /**
     * visibility takes a View constant such as VISIBLE or GONE; the text is set regardless of it.
     */
    fun setCount(visibility: Int, countValue: String) {
        cartText!!.visibility = visibility
        cartText!!.text = countValue
    }

    companion object {
        private const val DEFAULT_VALUE: Int = 0
        /**
         * Uses system display density and truncates: at density 2.75, 50 dp gives 137.5, stored as
         * 137 px.
         */
        fun dpToPx(dp: Int): Int {
            val scale = Resources.getSystem().displayMetrics.density
            return (dp * scale).toInt()
        }
    }

    /**
     * Heights by case: large and visible 80 dp, large and hidden 30 dp, otherwise 50 dp visible or
     * 0 dp hidden. The toolbar gets that plus statusHeight; at density 2 with statusHeight 48,
     * normal and visible gives 100 + 48 = 148 px. Fresh LayoutParams carry no alignment rules or
     * margins, so any set in XML for these two views are replaced.
     */
    fun updateLayoutHeights(visible: Boolean, large: Boolean) {
        val newHeight = if (visible) {
            dpToPx(50)
        } else {
            dpToPx(0)
        }

        val toolBarHeight = if (large) {
            if (visible) {
                dpToPx(80)
            } else {
                dpToPx(30)
            }
        } else {
            newHeight
        }
        // Update the height of statusBar and toolbar based on the title visibility
        statusBar!!.layoutParams =
            RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                statusHeight?.toInt() ?: 0
            )
        // statusHeight is nullable in type, but only non-null values are ever assigned to it.
        toolbar!!.layoutParams =
            RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, toolBarHeight + statusHeight!!.toInt())

    }

    /**
     * Always uses the normal heights (large = false), unlike setTitleVisibility, which follows
     * extendedTitleBar.
     */
    fun setFragmentVisibility(visibility: Int) {
        fragmentLayout!!.visibility = visibility
        val visible = visibility == View.VISIBLE
        updateLayoutHeights(visible, false)
    }

    enum class LeftButtonType {
        BACK,
        CLOSE,
        MENU,
        NONE
    }


    /**
     * SIGN_IN and OTHER_TEXT show something only through the single-value setRightButton; the list
     * overload ignores them.
     */
    enum class RightButtonType {
        CLEAR,
        SEARCH,
        NONE,
        CART,
        WISH,
        SIGN_IN,
        OTHER_TEXT
    }

    enum class CenterType {
        HEADING,
        SEARCH,
        NONE
    }

    /**
     * SEARCH also requests focus on the search field, so typing goes there at once.
     */
    fun setCenterType(centerType: CenterType) {
        when (centerType) {
            CenterType.HEADING -> {
                headingText!!.visibility = VISIBLE
                searchBarLayout!!.visibility = GONE
            }

            CenterType.SEARCH -> {
                headingText!!.visibility = GONE
                searchBarLayout!!.visibility = VISIBLE
                searchEditText!!.requestFocus()
            }
            else -> {
                headingText!!.visibility = GONE
                searchBarLayout!!.visibility = GONE
            }
        }
    }

    fun setLeftButton(leftButton: LeftButtonType) {
        when (leftButton) {
            LeftButtonType.BACK -> {
                crossLayout!!.visibility = GONE
                backLayout!!.visibility = VISIBLE
                hamburgerLayout!!.visibility = GONE
            }

            LeftButtonType.CLOSE -> {
                crossLayout!!.visibility = VISIBLE
                backLayout!!.visibility = GONE
                hamburgerLayout!!.visibility = GONE
            }

            LeftButtonType.MENU -> {
                crossLayout!!.visibility = GONE
                backLayout!!.visibility = GONE
                hamburgerLayout!!.visibility = VISIBLE
            }

            LeftButtonType.NONE -> {
                crossLayout!!.visibility = GONE
                backLayout!!.visibility = GONE
                hamburgerLayout!!.visibility = GONE
            }
        }
    }

    /**
     * Hides every right control first, then shows each listed one, so order and duplicates make no
     * difference and an empty list hides them all. CLEAR shows the clear button without changing
     * its text, which keeps whatever was last set.
     */
    fun setRightButton(rightButtonList: List<RightButtonType>) {

        clearLayout!!.visibility = GONE
        searchLayout!!.visibility = GONE
        searchImage!!.visibility = GONE
        cartLayout!!.visibility = GONE
        cartImage!!.visibility = GONE
        wishLayout!!.visibility = GONE
        wishImage!!.visibility = GONE

        for (rightButton in rightButtonList) {

            when (rightButton) {
                RightButtonType.CLEAR -> {
                    clearLayout!!.visibility = VISIBLE
                }

                RightButtonType.SEARCH -> {
                    searchLayout!!.visibility = VISIBLE
                    searchImage!!.visibility = VISIBLE
                }

                RightButtonType.NONE -> {

                }

                RightButtonType.CART -> {
                    cartLayout!!.visibility = VISIBLE
                    cartImage!!.visibility = VISIBLE
                }

                RightButtonType.WISH -> {
                    wishLayout!!.visibility = VISIBLE
                    wishImage!!.visibility = VISIBLE
                }

                else -> {

                }
            }


        }
    }

    /**
     * Shows at most one right control. CLEAR and SIGN_IN set their label; OTHER_TEXT blanks it, so
     * call setOtherText after this, or its text is wiped.
     */
    fun setRightButton(rightButton: RightButtonType) {
        clearLayout!!.visibility = GONE
        searchLayout!!.visibility = GONE
        searchImage!!.visibility = GONE
        cartLayout!!.visibility = GONE
        cartImage!!.visibility = GONE
        wishLayout!!.visibility = GONE
        wishImage!!.visibility = GONE

        when (rightButton) {
            RightButtonType.CLEAR -> {
                clearLayout!!.visibility = VISIBLE
                clearText!!.text = "Clear"
                searchLayout!!.visibility = GONE
            }

            RightButtonType.SEARCH -> {
                clearLayout!!.visibility = GONE
                searchLayout!!.visibility = VISIBLE
                searchImage!!.visibility = VISIBLE
            }

            RightButtonType.NONE -> {
                clearLayout!!.visibility = GONE
                searchLayout!!.visibility = GONE
                searchImage!!.visibility = GONE
            }

            RightButtonType.CART -> {
                cartLayout!!.visibility = VISIBLE
                cartImage!!.visibility = VISIBLE
            }

            RightButtonType.WISH -> {
                wishLayout!!.visibility = VISIBLE
                wishImage!!.visibility = VISIBLE
            }

            RightButtonType.SIGN_IN -> {
                clearLayout!!.visibility = VISIBLE
                clearText!!.text = "Sign in"
                searchLayout!!.visibility = GONE
            }

            RightButtonType.OTHER_TEXT -> {
                clearLayout!!.visibility = VISIBLE
                clearText!!.text = ""
                searchLayout!!.visibility = GONE
            }
        }
    }


    /**
     * Toggles fragmentLayout just as setFragmentVisibility does, but keeps the extended heights
     * when AmsTitleBarDefaults.extendedTitleBar is set.
     */
    fun setTitleVisibility(visibility: Int) {
        fragmentLayout!!.visibility = visibility
        val visible = visibility == VISIBLE
        updateLayoutHeights(visible, AmsTitleBarDefaults.extendedTitleBar)
    }

    fun setFreePlan(show: Boolean) {

    }

    /**
     * Only stored here; outside code can read it but must use setTitleBarListener to change it.
     */
    var titleBarListener: AMSTitleBarListener? = null
        private set

    fun setTitleBarListener(amsTitleBarListener: AMSTitleBarListener) {
        this.titleBarListener = amsTitleBarListener
    }

    /**
     * Writes the same TextView that CLEAR, SIGN_IN and OTHER_TEXT label.
     */
    fun setOtherText(value: String) {
        clearText!!.text = value
    }

    /**
     * Resizes only the status bar now, truncating the float; the toolbar keeps its old total until
     * updateLayoutHeights runs again.
     */
    fun setStatusHeight(height: Float) {
        statusHeight = height
        statusBar!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height.toInt())
    }

    /**
     * Throws if colors is null.
     */
    fun setTitleBackgroundColor(amsColorModel: ColorModel) {
        // Angle and type are passed through unchanged to the compose view.
        composeView!!.setGradientOfType(
            amsColorModel.angle,
            amsColorModel.type,
            amsColorModel.colors!!
        )
    }

    fun setTitleBarHeading(msg: String) {
        // toString drops spans, so only the plain text with entities decoded remains.
        headingText!!.text = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * In sp, replacing the 16sp set during construction.
     */
    fun setTitleFontSize(size: Float) {
        headingText!!.textSize = size
    }

    /**
     * Hides all left buttons, then applies entries in order; NONE hides whatever earlier entries
     * showed, so [BACK, NONE, MENU] ends with only the menu visible.
     */
    fun setLeftButton(leftButtonList: List<LeftButtonType>) {
        crossLayout!!.visibility = GONE
        backLayout!!.visibility = GONE
        hamburgerLayout!!.visibility = GONE
        for (leftButton in leftButtonList) {
            when (leftButton) {
                LeftButtonType.BACK -> backLayout!!.visibility = VISIBLE
                LeftButtonType.CLOSE -> crossLayout!!.visibility = VISIBLE
                LeftButtonType.MENU -> hamburgerLayout!!.visibility = VISIBLE
                LeftButtonType.NONE -> {
                    crossLayout!!.visibility = GONE
                    backLayout!!.visibility = GONE
                    hamburgerLayout!!.visibility = GONE
                }
            }
        }
    }

}

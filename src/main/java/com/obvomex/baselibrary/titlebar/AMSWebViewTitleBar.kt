/*
 * A RelativeLayout title bar for a web view screen: the constructor inflates its layout, caches
 * the child views in nullable fields, attaches click listeners and applies default colors and
 * heights. Callers then configure it through setTitleConfig, setLeftButton and the color setters.
 * setTitleConfig stores showBackForward before calling setTitleBarAlignment, which reads that flag
 * to choose which back arrow is shown. statusHeight is shared by setStatusHeight and
 * updateLayoutHeights, and setWebViewVisibility recomputes the toolbar height from the container's
 * visibility. Most cached views are later dereferenced with !!, so they must exist in the inflated
 * layout.
 */
package com.obvomex.baselibrary.titlebar

import app.ui.ArrowForwardClickListener
import app.ui.CancelClickListener
import app.ui.MultiActionClickListener
import app.ui.SecondaryActionClickListener
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.shop.ui3.AppMenuClickListener
import app.shop.ui3.ScreenClickListener
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.shop.R
import listener.AmsTitleBarListener
import model.ColorModel
import model.TitleBarConfig
import navigation.ArrowBackClickListener
import navigation.CrossClickListener
import style.AmsTitleBarDefaults
import style.LoginViewStyles

/**
 * Only a (Context, AttributeSet) constructor is declared, so this view can be created by XML
 * inflation but not by a one-argument constructor call.
 */
class AMSWebViewTitleBar : RelativeLayout {

    private var statusView: View? = null
    private var backLayout: RelativeLayout? = null
    private var hamburgerLayout: RelativeLayout? = null
    private var crossLayout: RelativeLayout? = null
    private var headingText: TextView? = null
    private var headingText2: TextView? = null
    private var backForwardLayout: LinearLayout? = null
    private var optionsLayout: RelativeLayout? = null
    private var webViewContainer: RelativeLayout? = null
    private var toolbarLayout: RelativeLayout? = null
    private var arrowBackLayout: RelativeLayout? = null
    private var arrowForwardLayout: RelativeLayout? = null
    private var frontArrowBackLayout: RelativeLayout? = null
    private var frontBackImage: ImageView? = null
    private var backButtonImage: ImageView? = null
    private var forwardButtonImage: ImageView? = null
    private var backImage: ImageView? = null
    private var hamburgerImage: ImageView? = null
    private var crossImage: ImageView? = null
    private var elipseImage: ImageView? = null
    private var composeView: AmsComposeView? = null
    private var profileView: View? = null
    private var freePlanText: TextView? = null

    /**
     * Internal, so code in the same module can read it; it is assigned through
     * setTitleBarListener.
     */
    internal var titleBarListener: AmsTitleBarListener? = null
    /**
     * Starts true and is replaced by setTitleConfig; while false, setTitleBarAlignment leaves both
     * back-arrow layouts as they are.
     */
    private var showBackForward = true
    /**
     * Overwritten in the constructor with the default status height; updateLayoutHeights
     * dereferences it with !!, so it must not be set to null.
     */
    private var statusHeight: Float? = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        fitsSystemWindows = true

        val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this bar, which is what
        // lets the findViewById calls below find them.
        infalInflater.inflate(R.layout.ams_webview_titlebar, this, true)

        statusView = findViewById(R.id.ams_status)
        backLayout = findViewById(R.id.relateBack)
        hamburgerLayout = findViewById(R.id.relateHamburger)
        frontArrowBackLayout = findViewById(R.id.relateFrontArrowback)
        frontBackImage = findViewById(R.id.imageFrontBackButton)
        crossLayout = findViewById(R.id.relateCross)
        headingText = findViewById(R.id.toolBarHeading)
        headingText2 = findViewById(R.id.toolBarHeading2)
        backForwardLayout = findViewById(R.id.relate_backforward)
        optionsLayout = findViewById(R.id.relateOptions)
        webViewContainer = findViewById(R.id.relativeFragment)
        toolbarLayout = findViewById(R.id.relative_toolbar)
        arrowBackLayout = findViewById(R.id.relate_arrowback)
        arrowForwardLayout = findViewById(R.id.relate_arrowforward)
        backButtonImage = findViewById(R.id.imageBackButton)
        forwardButtonImage = findViewById(R.id.imageforwardButton)
        backImage = findViewById(R.id.imageBack)
        elipseImage = findViewById(R.id.imageElipse)
        hamburgerImage = findViewById(R.id.imageHamburger)
        crossImage = findViewById(R.id.imageCross)
        composeView = findViewById(R.id.relativeComposeView)
        statusHeight = AmsTitleBarDefaults.defaultStatusHeight
        profileView = findViewById(R.id.viewProfile)
        freePlanText = findViewById(R.id.tv_free_plan)

        // Each click listener gets an integer and this bar; freePlanText alone uses a safe call,
        // so the layout may leave that view out without a crash here.
        backLayout!!.setOnClickListener(ScreenClickListener(1, this))
        hamburgerLayout!!.setOnClickListener(AppMenuClickListener(1, this))
        crossLayout!!.setOnClickListener(CrossClickListener(3, this))
        arrowBackLayout!!.setOnClickListener(ArrowBackClickListener(3, this))
        frontArrowBackLayout!!.setOnClickListener(MultiActionClickListener(3, this))
        arrowForwardLayout!!.setOnClickListener(ArrowForwardClickListener(3, this))
        optionsLayout!!.setOnClickListener(SecondaryActionClickListener(3, this))
        freePlanText?.setOnClickListener(CancelClickListener(2, this))
        val textColor = AmsTitleBarDefaults.defaultTextColor()
        setTitleIconColor(textColor)
        setTitleTextColor(textColor)
        // Falls back to DEFAULT_VALUE (0) if statusHeight is null.
        statusView!!.minimumHeight = statusHeight?.toInt() ?: DEFAULT_VALUE
        val toolbarHeight = 50.dpToPx()
        // The first layout is sized as though the back row is shown, using the default
        // extended-spacing flag.
        updateLayoutHeights(true, AmsTitleBarDefaults.defaultExtraSpacing)
    }

    /**
     * Centered alignment shows the front back arrow and hides the regular one; start alignment
     * does the reverse. The swap happens only while showBackForward is true, so that flag must
     * already be set when this runs.
     */
    private fun setTitleBarAlignment(alignment: LoginViewStyles.TitleBarAlignment) {
        if (alignment == LoginViewStyles.TitleBarAlignment.CENTER) {
            headingText!!.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            headingText2!!.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            if (showBackForward) {
                frontArrowBackLayout!!.visibility = VISIBLE
                arrowBackLayout!!.visibility = GONE
            }
        } else {
            headingText!!.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
            headingText2!!.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
            if (showBackForward) {
                frontArrowBackLayout!!.visibility = GONE
                arrowBackLayout!!.visibility = VISIBLE
            }
        }
    }

    /**
     * The toolbar height is the status height plus a row height chosen from the two flags: 80dp or
     * 50dp when showBack is true, 30dp or 0dp otherwise. At density 2.0 with statusHeight 24f,
     * showBack true and extended false gives 24 + 100 = 124 px.
     */
    private fun updateLayoutHeights(showBack: Boolean, extended: Boolean) {
        val titleHeight = 50.dpToPx()

        val toolbarHeight = when {
            showBack -> if (extended) 80.dpToPx() else 50.dpToPx()
            else -> if (extended) 30.dpToPx() else 0.dpToPx()
        }

        val totalToolbarHeight = statusHeight!!.toInt() + toolbarHeight

        // Fresh LayoutParams replace the existing ones, so RelativeLayout rules or margins these
        // views had from XML are not carried over.
        statusView!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, statusHeight?.toInt() ?: DEFAULT_VALUE)
        toolbarLayout!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, totalToolbarHeight)
    }

    /**
     * Both back images get the same alpha, so the centered and start-aligned arrows look alike
     * whichever one is visible.
     */
    fun setImageBackwardAlpha(alpha: Float) {
        backButtonImage!!.alpha = alpha
        frontBackImage!!.alpha = alpha

    }

    fun setImageForwardAlpha(alpha: Float) {
        forwardButtonImage!!.alpha = alpha
    }

    /**
     * Exactly one of the three left layouts is made visible for Hamburger, Cross or Back; any
     * other value hides all three.
     */
    fun setLeftButton(leftButton: AMSTitleBar.LeftButton) {
        when (leftButton) {
            AMSTitleBar.LeftButton.Hamburger -> {
                crossLayout!!.visibility = GONE
                backLayout!!.visibility = GONE
                hamburgerLayout!!.visibility = VISIBLE
            }
            AMSTitleBar.LeftButton.Cross -> {
                crossLayout!!.visibility = VISIBLE
                backLayout!!.visibility = GONE
                hamburgerLayout!!.visibility = GONE
            }
            AMSTitleBar.LeftButton.Back -> {
                crossLayout!!.visibility = GONE
                backLayout!!.visibility = VISIBLE
                hamburgerLayout!!.visibility = GONE
            }
            else -> {
                crossLayout!!.visibility = GONE
                backLayout!!.visibility = GONE
                hamburgerLayout!!.visibility = GONE

            }
        }
    }

    /**
     * Resizes only the status view; the toolbar height still uses the old value until
     * updateLayoutHeights runs again, for example through setWebViewVisibility.
     */
    fun setStatusHeight(height: Float) {
        statusHeight = height
        statusView!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height.toInt())
    }

    /**
     * Null colors or a null gradientType throw a NullPointerException through !!.
     */
    fun setTitleBackgroundColor(amsColorModel: ColorModel) {
        val view = composeView!!
        val colors = amsColorModel.colors!!
        val gradientType = amsColorModel.gradientType!!
        view.setGradientOfType(
            angle = amsColorModel.angle, gradientType = gradientType, gradientColors = colors
        )
    }

    fun setTitleBarHeading(msg: String) {
        headingText!!.text = msg
    }

    fun setTitleBarHeading2(msg: String) {
        headingText2!!.text = msg
    }

    fun setTitleBarListener(amsTitleBarListener: AmsTitleBarListener) {
        titleBarListener = amsTitleBarListener
    }
    /**
     * A null color falls back to the default text color; any exception, including a missing
     * profile view, is printed and swallowed.
     */
    fun setTitleBorderColor(textColorTitle: Int?) {
        var textColor = textColorTitle
        if (textColor == null) textColor = AmsTitleBarDefaults.defaultTextColor()
        try {
            profileView!!.setBackgroundColor(
                textColor
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With hasSubHeading true, isHeadingVisible controls only the second heading and the first
     * heading's visibility is left unchanged; with it false, the second heading is hidden and
     * isHeadingVisible controls the first.
     */
    fun setTitleConfig(config: TitleBarConfig) {
        if (config.hasSubHeading) {
            if (config.isHeadingVisible) headingText2!!.visibility = VISIBLE
            else headingText2!!.visibility = GONE
        } else {
            headingText2!!.visibility = GONE
            if (config.isHeadingVisible) headingText!!.visibility = VISIBLE
            else headingText!!.visibility = GONE
        }
        if (config.showOptions) optionsLayout!!.visibility = VISIBLE
        else optionsLayout!!.visibility = GONE

        // Stored before setTitleBarAlignment runs below, because that method reads this flag.
        showBackForward = config.showBackForward
        when (showBackForward) {
            true -> backForwardLayout!!.visibility = VISIBLE
            else -> backForwardLayout!!.visibility = GONE
        }

        setTitleBarAlignment(config.alignment)
    }

    /**
     * Tints every icon image and the main heading with one color, null meaning the default. An
     * exception stops the remaining tints, then it is printed and swallowed.
     */
    fun setTitleIconColor(textColorTitle: Int?) {
        var textColor = textColorTitle
        if (textColor == null) textColor = AmsTitleBarDefaults.defaultTextColor()
        try {
            headingText!!.setTextColor(textColor)
            backImage!!.setColorFilter(textColor)
            hamburgerImage!!.setColorFilter(textColor)
            crossImage!!.setColorFilter(textColor)
            backButtonImage!!.setColorFilter(textColor)
            forwardButtonImage!!.setColorFilter(textColor)
            elipseImage!!.setColorFilter(textColor)
            frontBackImage!!.setColorFilter(textColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so the headings get 13sp and 12sp. The
     * default typeface is applied only when loadTypeface returns non-null; otherwise the current
     * one is kept.
     */
    fun setTitleTextColor(textColorTitle: Int?) {
        var textColor = textColorTitle
        if (textColor == null) textColor = AmsTitleBarDefaults.defaultTextColor()
        try {
            headingText!!.setTextColor(textColor)
            headingText!!.textSize = 13f
            val fontFamily = AmsTitleBarDefaults.defaultFontName
            val typeface = AmsTitleBarDefaults.loadTypeface(context, fontFamily)
            if (typeface != null) headingText!!.typeface = typeface

            headingText2!!.setTextColor(textColor)
            headingText2!!.textSize = 12f
            if (typeface != null) headingText2!!.typeface = typeface
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only VISIBLE counts as showing the back row: with the default spacing off, VISIBLE gives a
     * 50dp row, while INVISIBLE or GONE gives 0dp, leaving the toolbar as tall as the status area.
     */
    fun setWebViewVisibility(visibility: Int) {
        webViewContainer!!.visibility = visibility

        val hasBackStack = visibility == VISIBLE

        updateLayoutHeights(hasBackStack, AmsTitleBarDefaults.defaultExtraSpacing)
    }


    companion object {
        private const val DEFAULT_VALUE = 0
        /**
         * Uses the system display density rather than this view's context and truncates toward
         * zero: 50 at density 2.625 is 131.25, which becomes 131.
         */
        fun Int.dpToPx(): Int {
            val density = Resources.getSystem().displayMetrics.density
            return (this * density).toInt()
        }
    }
}

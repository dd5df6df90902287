/*
 * Builds a bottom navigation bar from a BottomBarValue configuration and keeps the selected item's
 * colors in step with taps. A caller sets the configuration, the optional background, font, text
 * size and event listener, then calls refreshBottomBar. That call copies the color strings into
 * fields, styles the top border and passes up to five items to addBarItems; any further items are
 * kept for a MoreBarFragment, which reads them back through the MoreBarProvider methods.
 * addBarItems creates one vertical LinearLayout per item whose view id is its index, with the icon
 * at index + 500 and the label at index + 100. onItemClick uses those id offsets in
 * updateSelection to recolor labels and icons, then forwards the event to the listener.
 */
package com.obvomex.baselibrary.bottombar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bottombar.BottomBarClickListener
import app.bottombar.BottomBarEventListener
import app.bottombar.BottomBarItemListener
import app.bottombar.BottomBarSelectionListener
import app.bottombar.MoreBarFragment
import app.bottombar.MoreBarProvider
import app.bottombar.model.BottomBarItem
import app.bottombar.model.BottomBarValue
import app.bottombar.model.ColorModel
import app.logging.AppLogger
import app.theme.AppColorScheme
import app.theme.FontsLoader
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.shop.R
import com.bumptech.glide.Glide
import kotlin.math.roundToInt

/**
 * Acts as its own MoreBarProvider and item listener, so the more-list fragment reads its data from
 * this instance.
 */
class AMSBottomBarView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), MoreBarProvider, BottomBarItemListener,
    BottomBarSelectionListener {
    lateinit var bottomBar: LinearLayout
    lateinit var bottomBorderView: View
    lateinit var composeGradient: AmsComposeView
    /**
     * These four hex strings are copied from bottomBarValue by refreshBottomBar and read when
     * items are built and when the selection changes; an empty or null value means that color is
     * not applied.
     */
    var selectedTextColor: String? = null
    var textColor: String? = null
    var selectedImageColor: String? = null
    var imageColor: String? = null
    /**
     * Stored by setBottomBackgroundColor and applied only at the end of refreshBottomBar.
     */
    var bottomBackground: ColorModel? = null
    var eventListener: BottomBarEventListener? = null
    var bottomBarValue: BottomBarValue? = null
    var moreBottomBarValue: BottomBarValue? = null
    /**
     * Only refreshBottomBar sets this, and only to true; while true, createIconView treats
     * position 4 as the more button.
     */
    var moreEnabled = false
    private var textSize = AppColorScheme.defaultTextSize
    /**
     * Loaded while the view is constructed; a null result from FontsLoader throws here.
     */
    var typeface = FontsLoader.loadFont(
        AppColorScheme.defaultFont, context,
        resources
    )!!
    /**
     * Holds the items currently drawn in the bar; index loops over it map to the view ids index +
     * 100 and index + 500.
     */
    val items = ArrayList<BottomBarItem>()
    /**
     * Overflow items beyond the fifth, handed out by getMoreList.
     */
    var moreItems = ArrayList<BottomBarItem>()
    val mContext: Context = context

    /**
     * Inflates ams_bottom_bar into this view, so the three lateinit views are bound before any
     * other method can use them.
     */
    init {
        isFitsSystemWindows = true
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.ams_bottom_bar, this, true)
        bottomBar = findViewById(R.id.bottom_bar)
        composeGradient = findViewById(R.id.composeView1)
        bottomBorderView = findViewById(R.id.bottom_borderview)
    }

    /**
     * With no listener set this does nothing, so the listener has to be set before
     * refreshBottomBar for missing-color messages to arrive.
     */
    private fun setErrorMsg(msg: String) {
        eventListener?.let {
            it.onError(msg)
        }
    }

    override fun onItemClick(view: View?) {
        // The tapped view's id is the index given in createItemLayout or createBadgeItem, so it
        // serves directly as the position; colors change before the listener hears of the click,
        // and a null view throws at the !!.
        updateSelection(view?.id!!)
        eventListener?.let {
            it.onBottomBarClick(view)

        }
    }

    override fun onMoreItemClick(view: View?) {
        // Follows the same path as onItemClick, but the id of a more-list view is passed
        // unchanged, so it only affects bar views whose ids are that id + 100 or + 500.
        updateSelection(view?.id!!)
        eventListener?.let {
            it.onMoreBarClick(view)

        }
    }

    override
    /**
     * Forwards the item and its position straight to the listener; no recoloring happens here.
     */
    fun onItemSelected(item: BottomBarItem, position: Int) {
        eventListener?.let {
            it.onBottomBarItemSelected(item, position)

        }
    }

    /**
     * Each call builds a new fragment wired to this view, so it sees whatever moreBottomBarValue
     * and moreItems hold when it reads them.
     */
    fun getMoreFragment(): Fragment {
        val moreBarFragment = MoreBarFragment()
        moreBarFragment.provider = this
        moreBarFragment.itemListener = this
        return moreBarFragment
    }

    /**
     * Throws if setMoreBottomMenuConfig has not been called first.
     */
    override fun getMoreBottomBar(): BottomBarValue {
        return moreBottomBarValue!!
    }

    /**
     * refreshBottomBar assigns a new list rather than editing this one, so a list obtained earlier
     * keeps the old items.
     */
    override fun getMoreList(): MutableList<BottomBarItem> {
        return moreItems
    }

    /**
     * Method for Setting the Refreshed Bottom Bar.
     */
    fun refreshBottomBar() {

        var selectedTextColor: String
        var textColor: String
        var selectedImageColor: String
        var imageColor: String
        (bottomBarValue ?: throw IllegalStateException("Bottom Bar Value is not set")).let {
            it.selectedTextColor?.color?.let { hex ->
                selectedTextColor = hex
                this.selectedTextColor = selectedTextColor
            } ?: kotlin.run {
                setErrorMsg("Selected Text Color Need to be set")
            }
            it.textColor?.color?.let { hex ->
                textColor = hex
                this.textColor = textColor
            } ?: kotlin.run {
                setErrorMsg(" Text Color Need to be set")
            }
            it.selectedImageColor?.color?.let { hex ->
                selectedImageColor = hex
                this.selectedImageColor = selectedImageColor
            } ?: kotlin.run {
                setErrorMsg("Image Text Color Need to be set")
            }
            it.imageColor?.color?.let { hex ->
                imageColor = hex
                this.imageColor = imageColor
            } ?: kotlin.run {
                setErrorMsg(" Text Color Need to be set")
            }
            val bottomBorder = it.bottomBorder
            val colorCode = bottomBorder?.color
            // A missing border or a color string starting with "-1" hides the border view instead.
            if (bottomBorder != null && colorCode != null && !colorCode.startsWith("-1")) {
                // The configured alpha scales the color's own alpha: for "#FF0000" (alpha 255) and
                // 0.5, 255 * 0.5 = 127.5 rounds to 128. A null alpha or an unparseable color
                // throws out of refreshBottomBar, since this part has no try.
                val alpha = bottomBorder.alpha
                bottomBorderView.visibility = View.VISIBLE
                bottomBorderView.setBackgroundColor(
                    Color.argb(((Color.alpha(Color.parseColor(colorCode))) * alpha!!).roundToInt(),
                        Color.red(Color.parseColor(colorCode)),
                        Color.green(Color.parseColor(colorCode)),
                        Color.blue(Color.parseColor(colorCode))
                    )
                )
            } else {
                bottomBorderView.visibility = View.GONE
                setErrorMsg(" Text Color Need to be set")
            }
            // A null or empty item list leaves the current bar untouched.
            it.items?.let { tabItems ->
                if (!tabItems.isNullOrEmpty()) {
                    try {
                        if (tabItems.isNotEmpty()) {
                            // Five or fewer items all go into the bar. With seven, indices 0 to 4
                            // go into the bar and 5 and 6 go to moreItems, and moreEnabled makes
                            // the fifth slot the more button.
                            if (tabItems.size <= 5) {
                                AppLogger.log("Base Library",
                                    "Bottom bar element within 5")
                                addBarItems(tabItems)
                            } else {
                                AppLogger.log("Base Library",
                                    "Bottom bar element more than 5")
                                moreEnabled = true
                                val bottomItems = ArrayList<BottomBarItem>()
                                val moreItems = ArrayList<BottomBarItem>()
                                for (i in tabItems.indices) {
                                    if (i < 5) {
                                        bottomItems.add(tabItems[i])
                                    } else {
                                        moreItems.add(tabItems[i])
                                    }
                                }
                                addBarItems(bottomItems)
                                // Replaces the field with the overflow list built just above.
                                this.moreItems = moreItems
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs after the items are built and only if setBottomBackgroundColor came first; a null
        // gradientColors or gradientType throws.
        bottomBackground?.let { colorModel ->
            val colors = colorModel.gradientColors!!
            composeGradient.setGradientOfType(colorModel.alpha, colorModel.gradientType!!, colors)
        }
    }

    /**
     * Rebuilds the bar from scratch on every call. An exception while building an item is caught
     * and printed, which leaves the bar with the views added before it.
     */
    fun addBarItems(barItems: List<BottomBarItem>) {
        try {
            val listSize = barItems.size
            AppLogger.log("Base Library",
                "Inside bottom bar ------ $listSize")
            // Items and views from any earlier call are dropped before the new ones are built.
            items.clear()
            bottomBar.removeAllViews()
            bottomBar.visibility = View.GONE
            if (barItems.isNotEmpty()) {

                // A single item hides this whole view, not just the bar; an empty list leaves the
                // bar gone and the view's own visibility unchanged.
                if (listSize > 1) {
                    // items was cleared above, so it holds only this call's items.
                    items.addAll(barItems)
                    bottomBar.visibility = View.VISIBLE
                    for (i in barItems.indices) {
                        val linearLayout: LinearLayout = createItemLayout(i, barItems)
                        // An icon is drawn only when the item has one and the config enables
                        // images; badge items get a wrapper holding the icon plus a count circle.
                        if (!barItems[i].icon.isNullOrEmpty() && bottomBarValue!!.showImage) {
                            if (barItems[i].badge) {
                                linearLayout.addView(createBadgeItem(barItems[i], i))
                            } else {
                                val imageView =
                                    barItems[i].icon?.let {
                                        createIconView(i,
                                            it)
                                    }
                                if (imageView != null) {
                                    // State 1 marks the item drawn as selected. Only tinted items
                                    // take either color, and an empty color leaves the icon
                                    // untinted.
                                    if (barItems[i].state == 1) {
                                        if (barItems[i].tinted) {
                                            if (!selectedImageColor.isNullOrEmpty()) {
                                                imageView
                                                    .setColorFilter(Color.parseColor(selectedImageColor))
                                            }
                                        }
                                    } else {
                                        if (barItems[i].tinted) {
                                            if (!imageColor.isNullOrEmpty()) {
                                                imageView
                                                    .setColorFilter(Color.parseColor(imageColor))
                                            }
                                        }
                                    }
                                }
                                linearLayout.addView(imageView)
                            }
                        }
                        // A label is added only when the item has one and the config enables text,
                        // so some items may have no view at index + 100.
                        if (!barItems[i].label.isNullOrEmpty() && bottomBarValue!!.showText) {
                            val label = barItems[i].label!!
                            val textView = TextView(mContext)
                            textView.textSize = textSize
                            textView.typeface = typeface
                            textView.text = label
                            textView.gravity = Gravity.CENTER
                            textView.maxLines = 1
                            textView.ellipsize = TextUtils.TruncateAt.END
                            // The + 100 offset lets updateSelection find a label from its item
                            // index.
                            textView.id = i + 100
                            // The 10 px top padding sits between the icon and the label.
                            textView.setPadding(0, 10, 0, 0)
                            if (barItems[i].state == 1) {
                                if (!selectedTextColor.isNullOrEmpty())
                                    textView.setTextColor(Color.parseColor(selectedTextColor))
                            } else {
                                if (!textColor.isNullOrEmpty())
                                    textView.setTextColor(Color.parseColor(textColor))
                            }

                            linearLayout.addView(textView)
                        }
                        bottomBar.addView(linearLayout)
                    }

                } else {
                    visibility = GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sizes come from dimension resources. The id position + 500 is what updateSelection and
     * applyIconColors look up.
     */
    fun createIconView(position: Int, imgUrl: String): ImageView {
        val imageView = ImageView(mContext)
        val layoutParams = LinearLayout.LayoutParams(-2, -2)
        layoutParams.height = resources.getDimension(R.dimen.imageview_height).toInt()
        layoutParams.width = resources.getDimension(R.dimen.imageview_width).toInt()
        imageView.layoutParams = layoutParams
        // When overflow exists, position 4 is the fifth and last slot. Its request passes btn_more
        // to two of the chained calls.
        if (moreEnabled && position == 4) {
            Glide.with(mContext)
                .load(imgUrl)
                .k()
                .f(R.drawable.btn_more)
                .e(R.drawable.btn_more)
                .into(imageView)
            if (imgUrl.contains("/")) {
                // For tinted items, addBarItems and createBadgeItem set their own color filter
                // after this returns, which replaces this black one.
                imageView.setColorFilter(Color.parseColor("#000000"))
            }
        } else {
            Glide.with(mContext)
                .load(imgUrl)
                .into(imageView)
        }

        imageView.id = position + 500
        return imageView
    }

    /**
     * Gives each item an equal weight of 5 / count, for example 1.25 for four items, so the
     * weights always total 5.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun createItemLayout(
        position: Int,
        barItems: List<BottomBarItem>,
    ): LinearLayout {
        val linearLayout = LinearLayout(mContext)
        val layoutParams = LinearLayout.LayoutParams(-2, -1)
        layoutParams.weight = 5.0f / barItems.size
        linearLayout.layoutParams = layoutParams
        linearLayout.setOnClickListener(BottomBarClickListener(this))
        val typedValue = TypedValue()
        // Resolves the theme's selectable background so a tap shows the platform's press feedback.
        linearLayout.context.theme.resolveAttribute(android.R.attr.selectableItemBackground,
            typedValue,
            true)
        linearLayout.setBackgroundResource(typedValue.resourceId)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.isHapticFeedbackEnabled = true
        linearLayout.gravity = Gravity.CENTER
        // onItemClick reads this id back as the item's position.
        linearLayout.id = position
        return linearLayout
    }

    /**
     * Wraps the item's icon together with a red circle showing "1". The wrapper takes the same id,
     * pos, as the item layout that holds it and has its own click listener.
     */
    fun createBadgeItem(barItem: BottomBarItem, pos: Int): RelativeLayout {
        val relativeLayout = RelativeLayout(mContext)
        val layoutParams = LinearLayout.LayoutParams(-2, -2)
        relativeLayout.layoutParams = layoutParams
        relativeLayout.setOnClickListener(BottomBarClickListener(this))
        relativeLayout.gravity = Gravity.START
        relativeLayout.id = pos
        // The !! relies on addBarItems calling this only for items with a non-empty icon.
        val imageView = createIconView(pos, barItem.icon!!)
        if (barItem.state == 1) {
            if (barItem.tinted) {
                if (!selectedImageColor.isNullOrEmpty()) {
                    imageView.setColorFilter(Color.parseColor(selectedImageColor))
                }
            }
        } else {
            if (barItem.tinted) {
                if (!imageColor.isNullOrEmpty()) {
                    imageView.setColorFilter(Color.parseColor(imageColor))
                }
            }
        }
        relativeLayout.addView(imageView)
        val textView = TextView(mContext)
        val layoutParams2 = LinearLayout.LayoutParams(-2, -2)
        // The margin and the 45 by 45 size are raw pixel values, not density-scaled.
        layoutParams2.marginStart = 34
        layoutParams2.height = 45
        layoutParams2.width = 45
        textView.layoutParams = layoutParams2
        textView.textSize = textSize
        textView.typeface = typeface
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        textView.text = "1"
        textView.gravity = Gravity.CENTER
        // The badge text gets its own offset, pos + 600, apart from the icon and label ranges.
        textView.id = pos + 600
        textView.setBackgroundResource(R.drawable.red_circle_cart)
        relativeLayout.addView(textView)
        return relativeLayout
    }

    /**
     * Walks the bar's item indices and checks tinting in bottomBarValue's full item list, whose
     * first entries are the bar items in the same order. Only tinted icons change: the one at pos
     * gets selectedImageColor and each other one gets hexcolor.
     */
    fun applyIconColors(hexcolor: String, pos: Int) {
        for (i in items.indices) {
            if (bottomBarValue!!.items != null && bottomBarValue!!.items!!.size > i) {
                if (bottomBarValue!!.items!![i].tinted) {
                    val imageView = findViewById(i + 500) as ImageView
                    if (i != pos) {
                        // tint the unselected icons
                        imageView.setColorFilter(Color.parseColor(hexcolor))
                    } else {
                        imageView.setColorFilter(Color.parseColor(selectedImageColor))
                    }
                }
            }
        }
    }

    /**
     * pos is an item index. Labels change only when showText is on, both text colors are set and
     * the tapped item has a label. If that label is missing, txt!! throws and the catch below
     * swallows the exception, so icons are still updated.
     */
    fun updateSelection(pos: Int) {
        val finalPosition = pos + 100
        try {
            if (bottomBarValue!!.showText) {
                val txt = findViewById<TextView?>(finalPosition)
                Log.i("Base Library", " PPosition - $finalPosition")
                if (selectedTextColor != null && !selectedTextColor!!.isEmpty()) {
                    if (textColor != null && !textColor!!.isEmpty()) {
                        val selectedView = txt!!
                        if (bottomBarValue!!.showText) {
                            // Every label is reset to textColor first, then the tapped one gets
                            // selectedTextColor. Items without a label view are skipped.
                            for (i in items.indices) {
                                findViewById<TextView?>(i + 100)
                                    ?.setTextColor(Color.parseColor(textColor))
                            }
                            // setting selected item text color
                            selectedView.setTextColor(Color.parseColor(selectedTextColor))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Icons are recolored only when the tapped item has an icon view and both image colors are
        // set.
        val image = (pos + 500)
        try {
            if (findViewById<ImageView>(image) != null) {
                if (selectedImageColor != null && !selectedImageColor!!.isEmpty()) {
                    if (imageColor != null && !imageColor!!.isEmpty()) {
                        applyIconColors(imageColor!!, pos)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Method for Setting a Bottom bar Background Color
     * @param colorType Gradient Color Model that contains Gradient Colors and Types.
     */
    fun setBottomBackgroundColor(colorType: ColorModel) {
        // Takes effect at the next refreshBottomBar, which applies the gradient.
        bottomBackground = colorType
    }

    /**
     * Method for Setting a Listener to Bottom Bar
     * @param bottomEventListener Instance of BottomBarEventListener to notify info to client.
     */
    fun setBottomBarEvent(bottomEventListener: BottomBarEventListener) {
        // This listener also receives the error messages from refreshBottomBar.
        eventListener = bottomEventListener
    }

    /**
     * Method for Setting a Layout visibility like View#INVISIBLE,View#VISIBLE or View#GONE
     * @param visibility Layout Visibility value for Bottom Bar
     */
    fun setBottomBarVisibility(visibility: Int) {
        this.visibility = visibility
    }

    /**
     * Method for Setting a Bottom bar Customization Properties.
     * @param bottomBarValue Bottom Bar Value that holds text and image color codes and other properties.
     */
    fun setBottomMenuConfig(bottomBarValue: BottomBarValue) {
        // refreshBottomBar, addBarItems and updateSelection all read this, so it must be set
        // before the first refresh.
        this.bottomBarValue = bottomBarValue
    }

    /**
     * Method for Setting a More Bottom bar Customization Properties.
     * @param bottomBarValue Bottom Bar Value that holds text and image color codes and other properties.
     */
    fun setMoreBottomMenuConfig(bottomBarValue: BottomBarValue) {
        // getMoreBottomBar returns this to the fragment.
        this.moreBottomBarValue = bottomBarValue
    }

    /**
     * Method for Setting Custom Generic Font to Text items.
     * @param fontName Font resource id; 0 selects the default font.
     */
    fun setTextFont(fontName: Int) {
        // Only views built after this call use the new typeface; existing labels change at the
        // next refreshBottomBar.
        typeface = if (fontName != 0) {
            FontsLoader.loadFont(fontName, context, resources)!!
        } else {
            FontsLoader.loadFont(R.font.poppinsregular, context, resources)!!
        }
    }

    /**
     * Method for Setting the Custom Text Size.
     * @param textSize Size of the text.
     */
    fun setTextSize(textSize: Float) {
        // Like the font, the new size applies only to labels built by a later refreshBottomBar.
        this.textSize = textSize
    }
}

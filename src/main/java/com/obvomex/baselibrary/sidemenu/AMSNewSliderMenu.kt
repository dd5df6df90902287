/*
 * A side-menu view that inflates its own layout, styles a header (title or logo, version texts,
 * close, settings, app-menu and profile icons) and fills a primary and a secondary RecyclerView
 * with menu items. Header clicks and item selections go to a SideMenuListener set through
 * setAMSSideMenuListener; until then they do nothing. bindValue stores a MenuItemAction and
 * applies its colours and header. setMenuItems then builds both lists from that stored action, so
 * it must run after bindValue or the lateinit read throws. Each list keeps only items whose status
 * is 1 and uses either a grid adapter or a vertical list adapter.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import app.shop.ui3.ItemSelectionListener
import app.shop.ui3.MenuItemAction
import app.shop.ui3.MenuItemAdapter
import menu.MenuItemClickListener
import app.shop.ui3.MenuItemListener
import menu.PrimaryGridSelectionListener
import menu.PrimaryMenuSelectionListener
import menu.SecondaryGridSelectionListener
import menu.SecondaryMenuSelectionListener
import app.shop.ui3.SideMenuGridAdapter
import app.shop.ui3.SideMenuListener
import model.ColorModel
import model.GradientColor
import model.ListItem
import theme.AmsTitleBarDefaults
import uj.w_2

import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.shop.R

class AMSNewSliderMenu(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    MenuItemListener, ItemSelectionListener {

    private lateinit var tvVersion: TextView
    private lateinit var tvVersionText: TextView
    private lateinit var tvAppName: TextView
    private lateinit var ivLogo: ImageView
    /**
     * Nullable copy of the constructor context that shadows View.context; the adapter code reads
     * it with !!.
     */
    private val context: Context? = context
    /**
     * Only reaches the list adapters if setListTextColor is called before setMenuItems; otherwise
     * the adapters get null.
     */
    private var listTextColor: GradientColor? = null
    private lateinit var imgClose: ImageView
    private lateinit var imgSetting: ImageView
    private lateinit var imgAppMenu: ImageView
    private lateinit var imgProfile: ImageView

    private lateinit var menuItemsRecycler: RecyclerView
    private lateinit var rvSecondaryMenu: RecyclerView

    private lateinit var composeGradient: AmsComposeView
    private lateinit var imgCloseLayout: LinearLayout
    private lateinit var imgCloseRel: RelativeLayout
    private lateinit var viewTopDivider: View
    private lateinit var viewListDivider: View
    private var amsStatus: View? = null

    private var sideMenuListener: SideMenuListener? = null
    /**
     * One click listener built around this view, shared by every adapter that setMenuItems
     * creates.
     */
    private val menuItemListener = MenuItemClickListener(this)
    /**
     * Read once at construction and used as the default tint for header text and icons until
     * setStatusColors replaces it.
     */
    val textColorTitle = AmsTitleBarDefaults.textColor()
    /**
     * Set only by bindValue; setMenuItems reads it first, so calling setMenuItems before bindValue
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var amsComposeSideMenuValue: MenuItemAction

    init {

        // Inflate the layout.
        setFitsSystemWindows(true)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.new_ams_slider_menu, this, true)

        tvVersion = findViewById(R.id.tv_version_name)
        tvVersionText = findViewById(R.id.tv_version_text)
        tvAppName = findViewById(R.id.tv_app_name)
        ivLogo = findViewById(R.id.iv_logo)
        imgClose = findViewById(R.id.img_close_drawer)
        imgSetting = findViewById(R.id.img_settings)
        imgAppMenu = findViewById(R.id.img_apps_menu)
        imgProfile = findViewById(R.id.img_profile)

        menuItemsRecycler = findViewById(R.id.rv_primary_menu)
        rvSecondaryMenu = findViewById(R.id.rv_secondary_menu)
        composeGradient = findViewById(R.id.composeViewSide)
        imgCloseLayout = findViewById(R.id.img_close)
        imgCloseRel = findViewById(R.id.img_close_rel)
        viewTopDivider = findViewById(R.id.top_view_line)
        viewListDivider = findViewById(R.id.view_recycler_bottom)
        amsStatus = findViewById(R.id.ams_status)

        // Setup default UI
        imgClose.setOnClickListener {
            // The listener is nullable, so clicks made before setAMSSideMenuListener runs are
            // ignored.
            sideMenuListener?.onCloseClicked()
        }
        imgSetting.setOnClickListener {
            sideMenuListener?.onSettingsClicked()
        }

        imgProfile.setOnClickListener {
            sideMenuListener?.onProfileClicked()
        }
        imgAppMenu.setOnClickListener {
            sideMenuListener?.onAppMenuClicked()
        }
        tvAppName.setTextColor(textColorTitle)
        imgClose.setColorFilter(textColorTitle)
        // The close container is dimmed to 40% while the icon inside stays fully opaque;
        // setStatusColors repeats the same pair.
        imgCloseLayout.setAlpha(0.4f)
        imgClose.setAlpha(1.0f)
        imgSetting.setColorFilter(textColorTitle)
        imgAppMenu.setColorFilter(textColorTitle)
        imgProfile.setColorFilter(textColorTitle)
        tvVersion.setTextColor(textColorTitle)
        tvVersionText.setTextColor(textColorTitle)

        // The defaults may supply no background; in that case the layout keeps its own until
        // bindValue provides one.
        val sliderColor = AmsTitleBarDefaults.sideMenuBackgroundColor()
        if (sliderColor != null) {
            setSideMenuBackgroundColor(sliderColor)
        }
        // A height of zero leaves the status spacer as laid out; any other value fixes both its
        // minimum height and its layout height to that many pixels.
        if (AmsTitleBarDefaults.statusBarHeight.toInt() != 0) {
            amsStatus!!.setMinimumHeight(AmsTitleBarDefaults.statusBarHeight.toInt())
            amsStatus!!.setLayoutParams(
                LayoutParams(
                    LayoutParams.MATCH_PARENT, AmsTitleBarDefaults.statusBarHeight.toInt()
                )
            )
        }
    }

    /**
     * A null model leaves both dividers with their layout colours; a hex string that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    private fun setDividerColors(colorModel: GradientColor?) {
        colorModel?.let {
            viewListDivider.setBackgroundColor(Color.parseColor(colorModel.hexColor))
            viewTopDivider.setBackgroundColor(Color.parseColor(colorModel.hexColor))
        }
    }

    /**
     * Overrides the textColorTitle tint on the title, every header icon and both version texts,
     * and also dims the version texts to half opacity.
     */
    private fun setStatusColors(colorModel: GradientColor?) {
        colorModel?.let {
            val color = Color.parseColor(colorModel.hexColor.toString())
            tvAppName.setTextColor(color)
            imgClose.setColorFilter(color)
            imgCloseLayout.setAlpha(0.4f)
            imgClose.setAlpha(1.0f)
            imgSetting.setColorFilter(color)
            imgAppMenu.setColorFilter(color)
            imgProfile.setColorFilter(color)
            tvVersion.setAlpha(0.5f)
            tvVersionText.setAlpha(0.5f)
            tvVersion.setTextColor(color)
            tvVersionText.setTextColor(color)
        }
    }

    override fun onMenuItemSelected(item: ListItem) {
        this.sideMenuListener?.onSideMenuItemSelected(item)
    }

    override fun onMenuItemLongClick(item: ListItem) {
    }

    /**
     * Store the action before styling, because setMenuItems reads it later to build both lists.
     */
    fun bindValue(value: MenuItemAction) {
        amsComposeSideMenuValue = value

        value.backgroundColor?.let { setSideMenuBackgroundColor(it) }

        if (value.showSettings) {
            imgSetting.visibility = VISIBLE
        } else {
            imgSetting.visibility = GONE
        }
        // Hidden on every bind; setMenuItems shows it again only when both item lists are
        // non-empty.
        viewListDivider.visibility = GONE
        setDividerColors(value.dividerColor)
        setStatusColors(value.statusColor)
        // Only "text" shows the app name. With "logo", the image is loaded through Coil when the
        // URL is non-empty and hidden when it is empty, and the title text is cleared. Any other
        // header type hides the logo and clears the title.
        if (value.headerType == "text") {
            ivLogo.visibility = GONE
            tvAppName.visibility = VISIBLE
            tvAppName.text = value.appName
        } else if (value.headerType == "logo") {
            if (value.logoUrl.isNotEmpty()) {
                ivLogo.visibility = VISIBLE
                ivLogo.load(value.logoUrl)
            } else ivLogo.visibility = GONE
            tvAppName.text = ""
        } else {
            ivLogo.visibility = GONE
            tvAppName.text = ""
        }
    }

    fun showAppMenu() {
        imgAppMenu.visibility = VISIBLE
    }

    fun hideCloseRel() {
        imgCloseRel.visibility = GONE
    }

    fun hideProfile(value: Boolean) {
        imgProfile.visibility = if (value) GONE else VISIBLE
    }

    fun setMenuItems(primaryList: List<ListItem>, secondaryList: List<ListItem>) {
        val value = amsComposeSideMenuValue
        val primaryItems = value.primaryItems
        val primaryFilteredItems = ArrayList<ListItem>()

        // Visibility follows the unfiltered list, so a list whose items all have a status other
        // than 1 leaves a visible but empty recycler.
        if (primaryItems.isEmpty()) {
            menuItemsRecycler.visibility = GONE
        } else {
            menuItemsRecycler.visibility = VISIBLE
        }

        // Only items with status exactly 1 are shown; for example, statuses [1, 0, 1] keep the
        // first and third items.
        for (i in primaryItems.indices) {
            if (primaryItems[i].status == 1) primaryFilteredItems.add(primaryItems[i])
        }

        // Stays true when there are no primary items; otherwise it takes the showAsGrid flag from
        // the result of w_2.Y over those items.
        var isScrollableDisabled = true
        if (value.primaryItems.isNotEmpty()) isScrollableDisabled = w_2.Y(value.primaryItems).showAsGrid

        // The grid needs both isPrimaryGrid and that flag. It uses primaryColumnCount columns, or
        // 2 when none is given.
        if (value.isPrimaryGrid && isScrollableDisabled) {
            val selectionListener = PrimaryGridSelectionListener(this)
            val adapter = SideMenuGridAdapter(
                primaryFilteredItems, value, true, context!!, menuItemListener, selectionListener
            )
            menuItemsRecycler.layoutManager = GridLayoutManager(context, value.primaryColumnCount ?: 2)
            menuItemsRecycler.adapter = adapter
        } else {
            val adapter = MenuItemAdapter(
                primaryFilteredItems,
                this.context!!,
                false,
                value.primaryShowIcons,
                value.primaryShowArrows,
                value.primaryTextColor?.hexColor?.let { Color.parseColor(it) },
                value.primaryIconColor?.hexColor?.let { Color.parseColor(it) },
                menuItemListener,
                PrimaryMenuSelectionListener(this)
            )
            // Set after construction, so the adapter gets whatever setListTextColor stored at this
            // point, which may be null.
            adapter.textColor = this.listTextColor
            // Selections come back to onMenuItemSelected, which forwards them to sideMenuListener.
            adapter.itemSelectionListener = this
            menuItemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            menuItemsRecycler.adapter = adapter
        }

        // Stops this RecyclerView from taking part in nested scrolling with its parent.
        menuItemsRecycler.isNestedScrollingEnabled = false

        val secondaryItemsFilter = value.secondaryItems
        val filterSecondaryItems = ArrayList<ListItem>()

        for (i in secondaryItemsFilter.indices) {
            if (secondaryItemsFilter[i].status == 1) {
                filterSecondaryItems.add(secondaryItemsFilter[i])
            }
        }

        // Unlike the primary list, the secondary grid depends only on isSecondaryGrid; its column
        // count also defaults to 2.
        if (value.isSecondaryGrid) {
            val selectionListener = SecondaryGridSelectionListener(this)
            val secondaryAdapter = SideMenuGridAdapter(
                filterSecondaryItems, value, false, context!!, menuItemListener, selectionListener
            )
            rvSecondaryMenu.layoutManager = GridLayoutManager(context, value.secondaryColumnCount ?: 2)
            rvSecondaryMenu.adapter = secondaryAdapter
        } else {
            val secondaryAdapter = MenuItemAdapter(
                filterSecondaryItems,
                this.context!!,
                false,
                value.secondaryShowIcons,
                value.secondaryShowArrows,
                value.secondaryTextColor?.hexColor?.let { Color.parseColor(it) },
                value.secondaryIconColor?.hexColor?.let { Color.parseColor(it) },
                menuItemListener,
                SecondaryMenuSelectionListener(this)
            )
            secondaryAdapter.textColor = this.listTextColor
            secondaryAdapter.itemSelectionListener = this
            rvSecondaryMenu.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rvSecondaryMenu.adapter = secondaryAdapter
        }
        rvSecondaryMenu.isNestedScrollingEnabled = false

        // Checks the unfiltered lists, so the divider can show even when a filtered list ends up
        // empty.
        if (value.secondaryItems.isNotEmpty() && value.primaryItems.isNotEmpty()) {
            viewListDivider.visibility = VISIBLE
        } else {
            viewListDivider.visibility = GONE
        }
    }

    /**
     * Header clicks and item selections are only delivered after this is called.
     */
    override fun setAMSSideMenuListener(sideMenuLis: SideMenuListener) {
        this.sideMenuListener = sideMenuLis
    }

    fun setListTextColor(txtColor: GradientColor) {
        this.listTextColor = txtColor
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * gradientDirection and colors are read with !!, so a model missing either throws
     * NullPointerException.
     */
    fun setSideMenuBackgroundColor(amsColorModel: ColorModel) {
        composeGradient.setGradientOfType(
            amsColorModel.colorType,
            amsColorModel.gradientDirection!!,
            amsColorModel.colors!!
        )
    }

    override fun setTitleName(msg: String) {
        tvAppName.text = msg
    }

    fun setTitleTextColor(txtColor: GradientColor) {
        val color = Color.parseColor(txtColor.hexColor.toString())
        tvAppName.setTextColor(color)
    }

    override fun setVersion(msg: String) {
        tvVersion.text = msg
    }

    /**
     * The view becomes visible whenever text is set, even when msg is empty.
     */
    fun setVersionText(msg: String) {
        tvVersionText.visibility = VISIBLE
        tvVersionText.text = msg
    }
}

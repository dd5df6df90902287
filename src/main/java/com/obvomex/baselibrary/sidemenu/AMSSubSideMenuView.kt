/*
 * Shows the children of a chosen menu item as a grid or a vertical list, under a title bar with
 * back and close controls. The constructor inflates the layout and wires back and close to the
 * listener. It also applies default title colors, the background gradient and the status bar
 * height from AmsTitleBarDefaults. showSubMenu keeps only child items of type 1 and pushes the
 * parent onto parentMenus. It then picks grid or list from the MenuItemAction, using top or sub
 * settings by fromTop, and installs a fresh adapter. Item events reach the SideMenuListener only
 * once setAMSSideSubMenuListener has set it.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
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

import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.shop.R

import app.shop.ui3.ItemSelectionListener
import app.shop.ui3.MenuItemAction
import app.shop.ui3.MenuItemAdapter
import app.shop.ui3.SideMenuCallback
import app.shop.ui3.SideMenuGridAdapter
import app.shop.ui3.SideMenuListener
import app.shop.ui3.SideSubMenuView

import model.ColorModel
import model.GradientColor
import model.ListItem

import theme.AmsTitleBarDefaults

class AMSSubSideMenuView: RelativeLayout, SideSubMenuView, ItemSelectionListener {
    private val viewContext: Context?
    private lateinit var menuItemsRecycler: RecyclerView
    private var sideMenuListener: SideMenuListener? = null
    private lateinit var sideMenuListAdapter: MenuItemAdapter
    /**
     * Stack of parents that have been shown: showSubMenu pushes and the back button pops the last
     * one.
     */
    private val parentMenus: ArrayList<ListItem> = ArrayList()
    /**
     * Read only when showSubMenu builds a list adapter, so it must be set before that call to take
     * effect, and the grid adapter never gets it.
     */
    private var listTextColor: GradientColor? = null
    private lateinit var composeGradient : AmsComposeView
    private var dividerView: View? = null
    private lateinit var llClose: LinearLayout
    private lateinit var rlBack: RelativeLayout
    private lateinit var ivBack: ImageView
    private lateinit var ivClose: ImageView
    private var statusView: View? = null
    private lateinit var tvMenuName: TextView
    val textColorTitle:Int = AmsTitleBarDefaults.titleTextColor()
    companion object{
        const val DEFAULT_INDEX = 0
    }
    private lateinit var sideMenuGridAdapter: SideMenuGridAdapter
    /**
     * One callback instance, built with this view, is shared by every adapter that showSubMenu
     * creates.
     */
    private val callback = SideMenuCallback(this)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        viewContext = context
        fitsSystemWindows = true

        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.ams_sub_side_menu,
            this,
            true
        )
        tvMenuName = view.findViewById(R.id.tv_parent_menu_name)
        ivClose = view.findViewById(R.id.img_close_drawer)
        menuItemsRecycler = view.findViewById(R.id.menu_items_recycler)
        composeGradient = view.findViewById(R.id.composeViewSide)
        llClose = view.findViewById(R.id.img_close)
        val rIClose = view.findViewById<RelativeLayout>(R.id.rl_close)
        rlBack = view.findViewById(R.id.rl_back)
        ivBack = view.findViewById(R.id.iv_back)
        statusView = view.findViewById(R.id.ams_status)
        dividerView = view.findViewById(R.id.top_view_line)
        ivClose.setOnClickListener {
            sideMenuListener?.onMenuClose()
        }

        // Back first tells the listener to close, then drops the newest parent.
        rlBack.setOnClickListener {
            sideMenuListener?.onMenuClose()
            // The guard keeps removeAt from throwing when back is pressed before any submenu was
            // shown.
            if (parentMenus.isNotEmpty()) {
                parentMenus.removeAt(parentMenus.lastIndex)
            }
        }

        tvMenuName.setTextColor(textColorTitle)
        ivClose.setColorFilter(
            textColorTitle
        )
        ivBack.setColorFilter(
            textColorTitle
        )
        // The close container is dimmed while its icon stays opaque; setStatusColors reapplies the
        // same pair.
        llClose.alpha = 0.4f
        ivClose.alpha = 1f

        AmsTitleBarDefaults.backgroundColorModel()?.let { setSideMenuBackgroundColor(it) }

        // A height of zero keeps the layout's own status spacer; otherwise the height is truncated
        // to whole pixels, so 24.7 becomes 24.
        if (AmsTitleBarDefaults.statusBarHeight.toInt() != 0) {
            statusView!!.minimumHeight = AmsTitleBarDefaults.statusBarHeight.toInt()
            statusView!!.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                AmsTitleBarDefaults.statusBarHeight.toInt()
            )
        }
    }
    /**
     * A null color leaves the defaults set in the constructor; Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private fun setStatusColors(itemStatusColor: GradientColor?) {
        if (itemStatusColor != null) {
            val statusColor = Color.parseColor(itemStatusColor.color.toString())
            tvMenuName.setTextColor(statusColor)
            ivClose.setColorFilter(statusColor)
            ivBack.setColorFilter(statusColor)
            llClose.alpha = 0.4f
            ivClose.alpha = 1f
        }
    }

    private fun setDividerColors(itemDividerColor: GradientColor?) {
        if (itemDividerColor != null) {
            dividerView?.setBackgroundColor(Color.parseColor(itemDividerColor.color))
        }
    }

    override fun onMenuItemSelected(menuItem: ListItem) {
        sideMenuListener?.let { it.onItemSelected(menuItem) }
    }

    /**
     * Long presses are ignored.
     */
    override fun onMenuItemLongPressed(menuItem: ListItem) {
    }

    fun showSubMenu(
        menuItem: ListItem,
        menu: MenuItemAction,
        fromTop: Boolean
    ) {

        menu.backgroundColor?.let {
            setSideMenuBackgroundColor(it)
        }
        setDividerColors(menu.dividerColor)
        setStatusColors(menu.statusColor)

        var collectionItems = arrayListOf<ListItem>()
        // Null children give an empty list, so the recycler shows no rows.
        val items = menuItem.children ?: emptyList()
            for(index in items.indices) {
                // only child items of type 1 are listed
                if(items[index].type == 1) {
                    collectionItems.add(items[index])
                }
            }
        parentMenus.add(menuItem)
        // From the top with at least one top menu, the first top menu's gridEnabled decides; in
        // every other case this is true.
        val isHighlight2Allowed = if (fromTop && menu.topMenus.isNotEmpty()) {
            menu.topMenus.first().gridEnabled
        } else {
            true
        }

        // For example, fromTop true, topGridView true and a first top menu with gridEnabled false
        // gives a list; from a submenu only subGridView counts.
        val showGrid = if (fromTop) {
            (menu.topGridView && isHighlight2Allowed)
        } else
            menu.subGridView

        // A null column count falls back to 2 columns.
        val colCount = if (fromTop) menu.topGridColumns ?: 2 else menu.subGridColumns ?: 2
        val sFrom = if (fromTop) menu.topShowIcons else menu.subShowIcons
        if(showGrid) {
            // A new adapter is built on every call; viewContext is always set by the constructor.
            sideMenuGridAdapter = SideMenuGridAdapter(collectionItems,menu,fromTop,viewContext!!,callback) {
                sideMenuListener?.onSubMenuItemClick(it,menu,fromTop)
            }
            menuItemsRecycler.layoutManager =
                GridLayoutManager(context, colCount)
            menuItemsRecycler.adapter = sideMenuGridAdapter
        }else
        {
            // Text and icon colors are parsed only when present, else null is passed.
            sideMenuListAdapter = MenuItemAdapter(
                collectionItems,
                viewContext!!,
                false,
                sFrom,
                (if (fromTop) menu.topTextColor else menu.subTextColor)?.color?.let { Color.parseColor(it) },
                (if (fromTop) menu.topIconColor else menu.subIconColor)?.color?.let { Color.parseColor(it) },
                callback
            ) {
                sideMenuListener?.onSubMenuItemClick(it,menu, fromTop)
            }
            // Only the list adapter gets this view as itemListener, which routes selections to
            // onMenuItemSelected.
            sideMenuListAdapter.let {
                it.textColor = listTextColor
                it.itemListener = this
                menuItemsRecycler.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                menuItemsRecycler.adapter = it
            }
        }
        // Turning off nested scrolling lets the recycler scroll with its parent rather than on its
        // own.
        menuItemsRecycler.setNestedScrollingEnabled(false)
    }

    override fun setAMSSideSubMenuListener(sideMenuLis: SideMenuListener) {
        this.sideMenuListener = sideMenuLis
    }

    fun setListTextColor(txtColor: GradientColor) {
        listTextColor = txtColor
    }

    fun setSideMenuBackgroundColor(amsColorModel: ColorModel) {
        // direction and colors are force-unwrapped, so a model missing either throws a
        // NullPointerException.
        composeGradient.setGradientOfType(amsColorModel.colorType, amsColorModel.direction!!, amsColorModel.colors!!)
    }

    override fun setTitleName(msg: String) {
        // Markup is stripped to plain text, e.g. "<b>A &amp; B</b>" shows as "A & B".
        tvMenuName.text = Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT).toString()
    }

    /**
     * Changes only the title text; the back and close icons keep their current tint.
     */
    fun setTitleTextColor(txtColor: GradientColor) {
        tvMenuName.setTextColor(Color.parseColor(txtColor.color.toString()))
    }

}

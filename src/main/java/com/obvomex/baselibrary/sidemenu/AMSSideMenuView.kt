package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.shop.R
import com.bumptech.glide.Glide
import app.shop.ui3.ItemSelectionListener
import app.shop.ui3.MenuItemAction
import app.shop.ui3.MenuItemAdapter
import app.shop.ui3.MenuItemListener
import app.shop.ui3.SideMenuListener
import model.ColorModel
import model.GradientColor
import model.ListItem
import theme.AmsTitleBarDefaults

/**
 * Side drawer view that inflates ams_side_menu into itself, tints its controls with the title bar
 * defaults and forwards every click to the SideMenuListener.
 */
class AMSSideMenuView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), MenuItemListener, ItemSelectionListener {
    val mContext: Context? = context
    lateinit var tvVersion: TextView
    lateinit var tvVersionText: TextView
    lateinit var tvAppName: TextView
    lateinit var imgClose: ImageView
    lateinit var imgSetting: ImageView
    lateinit var imgAppMenu: ImageView
    lateinit var imgProfile: ImageView
    lateinit var menuItemsRecycler: RecyclerView
    lateinit var menuItemsMainRecycler: ConstraintLayout
    lateinit var composeGradient: AmsComposeView
    lateinit var imgCloseLayout: LinearLayout
    lateinit var imgCloseRel: RelativeLayout
    var listener: SideMenuListener? = null
    lateinit var txtEmail: TextView
    lateinit var txtShare: TextView
    lateinit var txtCall: TextView
    lateinit var imgEmail: ImageView
    lateinit var imgCall: ImageView
    lateinit var imgShare: ImageView
    val textColorTitle = AmsTitleBarDefaults.defaultTextColor()

    lateinit var emailLayout: LinearLayout
    lateinit var callLayout: LinearLayout
    lateinit var shareLayout: LinearLayout

    private var listTextColor: GradientColor? = null
    var amsStatus: View? = null

    init {
        isFitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_side_menu, this, true)

        tvVersion = findViewById(R.id.tv_version_name)
        tvVersionText = findViewById(R.id.tv_version_text)
        tvAppName = findViewById(R.id.tv_app_name)
        imgClose = findViewById(R.id.img_close_drawer)
        imgSetting = findViewById(R.id.img_settings)
        imgAppMenu = findViewById(R.id.img_apps_menu)
        imgProfile = findViewById(R.id.img_profile)
        menuItemsRecycler = findViewById(R.id.menu_items_recycler)
        menuItemsMainRecycler = findViewById(R.id.menu_items_main)
        composeGradient = findViewById(R.id.composeViewSide)
        imgCloseLayout = findViewById(R.id.img_close)
        imgCloseRel = findViewById(R.id.img_close_rel)


        txtEmail = findViewById(R.id.txt_email)
        txtShare = findViewById(R.id.txt_share)
        txtCall = findViewById(R.id.txt_call)
        imgEmail = findViewById(R.id.img_email)
        imgCall = findViewById(R.id.img_call)
        imgShare = findViewById(R.id.img_share)
        emailLayout = findViewById(R.id.email_layout)
        callLayout = findViewById(R.id.call_layout)
        shareLayout = findViewById(R.id.share_layout)
        amsStatus = findViewById(R.id.ams_status)

        // The contact section stays hidden until one of the show*Option methods reveals it.
        menuItemsMainRecycler.visibility = View.GONE
        emailLayout.visibility = View.GONE
        callLayout.visibility = View.GONE
        shareLayout.visibility = View.GONE


        txtEmail.visibility = View.GONE
        txtShare.visibility = View.GONE
        txtCall.visibility = View.GONE

        // The icons are INVISIBLE, not GONE, so a row keeps its icon slot even when no icon URL is
        // given.
        imgEmail.visibility = View.INVISIBLE
        imgShare.visibility = View.INVISIBLE
        imgCall.visibility = View.INVISIBLE

        // Clicks go through listener?., so taps before setAMSSideMenuListener are ignored.
        imgClose.setOnClickListener {
            listener?.onCloseClick()
        }
        imgSetting.setOnClickListener {
            listener?.onSettingsClick()
        }

        imgProfile.setOnClickListener {
            listener?.onProfileClick()
        }

        // The app menu icon reports a close click, as the close button does.
        imgAppMenu.setOnClickListener {
            listener?.onCloseClick()
        }

        tvAppName.setTextColor(textColorTitle)

        txtEmail.setTextColor(textColorTitle)
        txtShare.setTextColor(textColorTitle)
        txtCall.setTextColor(textColorTitle)

        imgClose.setColorFilter(textColorTitle)
        // The close button's container is drawn at 40% opacity while the icon itself stays fully
        // opaque.
        imgCloseLayout.alpha = 0.4f
        imgClose.alpha = 1f
        imgSetting.setColorFilter(textColorTitle)
        imgAppMenu.setColorFilter(textColorTitle)
        imgProfile.setColorFilter(textColorTitle)
        tvVersion.setTextColor(textColorTitle)
        tvVersionText.setTextColor(textColorTitle)

        // The background gradient is applied only when the defaults provide a colour model.
        AmsTitleBarDefaults.defaultBackgroundColorModel()?.let {
            setSideMenuBackgroundColor(it)
        }

        // A zero height leaves the layout's own size. Otherwise the bar's height is truncated to
        // whole pixels, so 24.7 becomes 24.
        if (AmsTitleBarDefaults.defaultStatusBarHeight.toInt() != 0) {
            amsStatus!!.minimumHeight =
                AmsTitleBarDefaults.defaultStatusBarHeight.toInt()
            // The width matches the parent and the height is fixed, so the bar spans the drawer's
            // full width.
            val lp: ViewGroup.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                AmsTitleBarDefaults.defaultStatusBarHeight.toInt()
            )
            amsStatus!!.layoutParams = lp
        }

    }

    override fun onMenuItemClick(item: ListItem?) {
        listener?.onItemClick(item)
    }

    override fun onMenuItemSelect(item: ListItem?) {

    }

    fun populateMenuItems(items: List<ListItem>) {
        val menuItems: MutableList<ListItem> = ArrayList()
        for (i in items.indices) {
            // Only items whose type is 1 are shown; their order is kept, and if none match, the
            // adapter is empty.
            if (items[i].type == 1) {
                menuItems.add(items[i])
            }
        }
        // A new adapter is built on every call, so repeated calls replace the list rather than
        // adding to it.
        val adapter = MenuItemAdapter(
            menuItems, mContext!!, true, false, null, null, { item ->
                listener?.onItemClick(item)
            }, { item ->
                listener?.onItemAction(item, MenuItemAction(), true)
            }
        )
        // The adapter gets the colour at creation, so setListTextColor must be called before this
        // to take effect.
        adapter.setTexColor(listTextColor)
        adapter.setSelectionListener(this)
        menuItemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        menuItemsRecycler.isNestedScrollingEnabled = true
        menuItemsRecycler.adapter = adapter
    }


    override fun setAMSSideMenuListener(sideMenuLis: SideMenuListener) {
        listener = sideMenuLis
    }

    fun setListTextColor(txtColor: GradientColor) {
        listTextColor = txtColor
    }

    override fun setTitleName(msg: String) {
        tvAppName.text = msg
    }

    fun setTitleTextColor(txtColor: GradientColor) {
        // Color.parseColor throws IllegalArgumentException when colorValue's text is not a colour
        // it can parse.
        tvAppName.setTextColor(Color.parseColor(txtColor.colorValue.toString()))

    }

    override fun setVersion(msg: String) {
        tvVersion.text = msg
    }

    fun setVersionText(msg: String) {
        // The version label is revealed only once text is supplied.
        tvVersionText.visibility = View.VISIBLE
        tvVersionText.text = msg
    }

    fun setProfileVisible(visible: Boolean) {
        if (visible) {
            imgProfile.visibility = View.GONE

        } else {
            imgProfile.visibility = View.GONE

        }
    }

    fun showAppMenu() {
        imgAppMenu.visibility = View.VISIBLE
    }

    fun showEmailOption(title: String, icon: String, hasTint: Boolean) {
        txtEmail.text = title
        txtEmail.visibility = View.VISIBLE
        menuItemsMainRecycler.visibility = View.VISIBLE
        emailLayout.visibility = View.VISIBLE

        // With an empty icon string, the image is neither loaded nor tinted and stays invisible.
        if (icon.isNotEmpty()) {
            imgEmail.visibility = View.VISIBLE
            loadIcon(imgEmail, icon)
            if (hasTint) {
                imgEmail.setColorFilter(textColorTitle)
            }
        }
        // Calling this again replaces the earlier click handler instead of adding a second one.
        emailLayout.setOnClickListener {
            listener?.onEmailClick()
        }

    }

    fun showCallOption(title: String, icon: String, hasTint: Boolean) {
        txtCall.text = title
        txtCall.visibility = View.VISIBLE
        callLayout.visibility = View.VISIBLE
        menuItemsMainRecycler.visibility = View.VISIBLE


        if (icon.isNotEmpty()) {
            imgCall.visibility = View.VISIBLE
            loadIcon(imgCall, icon)
            if (hasTint) {
                imgCall.setColorFilter(textColorTitle)
            }
        }
        callLayout.setOnClickListener {
            listener?.onCallClick()
        }

    }

    fun showShareOption(title: String, icon: String, hasTint: Boolean) {
        txtShare.text = title
        txtShare.visibility = View.VISIBLE
        shareLayout.visibility = View.VISIBLE
        menuItemsMainRecycler.visibility = View.VISIBLE
        if (icon.isNotEmpty()) {
            imgShare.visibility = View.VISIBLE
            loadIcon(imgShare, icon)
            if (hasTint) {
                imgShare.setColorFilter(textColorTitle)
            }
        }
        shareLayout.setOnClickListener {
            listener?.onShareClick()
        }

    }

    fun hideCloseButton() {
        imgCloseRel.visibility = View.GONE
    }


    fun loadIcon(view: ImageView, url: String) {
        Glide.with(mContext!!).l().load(url).into(view)
    }

    fun setSideMenuBackgroundColor(amsColorModel: ColorModel) {
        // Both colors and gradientType must be non-null, or this throws NullPointerException.
        val c1 = amsColorModel.colors!!
        val b1 = amsColorModel.gradientType!!
        composeGradient.setGradientOfType(
            amsColorModel.gradientAngle, b1, c1
        )
    }
}

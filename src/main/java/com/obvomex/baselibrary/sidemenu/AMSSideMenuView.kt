/*
 * A side-menu drawer view that inflates its own layout, binds its child views and sends their
 * clicks to an optional AMSSideMenuListener. The constructor hides the email, call and share rows
 * and their shared container, then colours text and icons from AmsTitleBarDefaults. Callers then
 * reveal parts through the AMSSideMenu overrides, which delegate to the public show and set
 * methods. Menu rows come from an adapter that calls back into onItemClick and onArrowClick, which
 * pass the taps on to the same listener. setListTextColor must run before createMenuItems for the
 * colour to reach the adapter.
 */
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
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.model.AMSSideMenuItem
import model.GradientColor
import model.GradientType
import theme.AmsTitleBarDefaults

/**
 * The constructor needs an AttributeSet, so the view is built through XML inflation; it also
 * serves as the adapter's callback target through AMSSideMenuRecyclerListener.
 */
class AMSSideMenuView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), AMSSideMenu, AMSSideMenuRecyclerListener {
    /**
     * This holds the constructor's context, which is never null; populateMenuItems and loadIcon
     * rely on that with !!.
     */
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
    /**
     * This stays null until setAMSSideMenuListener is called; every click handler uses ?., so taps
     * before then do nothing.
     */
    var listener: AMSSideMenuListener? = null
    lateinit var txtEmail: TextView
    lateinit var txtShare: TextView
    lateinit var txtCall: TextView
    lateinit var imgEmail: ImageView
    lateinit var imgCall: ImageView
    lateinit var imgShare: ImageView
    /**
     * The colour is read once at construction; the later icon tints in the show methods reuse this
     * same value.
     */
    val textColorTitle = AmsTitleBarDefaults.titleTextColor()

    lateinit var emailLayout: LinearLayout
    lateinit var callLayout: LinearLayout
    lateinit var shareLayout: LinearLayout

    /**
     * This is copied into the adapter only inside populateMenuItems, so setting it afterwards
     * leaves the existing rows unchanged until the menu is rebuilt.
     */
    private var listTextColor: AMSColorItem? = null
    var amsStatus: View? = null

    init {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToRoot is true, the inflated views become children of this RelativeLayout,
        // which lets the findViewById calls below resolve them.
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

        // The contact section starts fully hidden; each show method reveals its own row and this
        // shared container.
        menuItemsMainRecycler.visibility = View.GONE
        emailLayout.visibility = View.GONE
        callLayout.visibility = View.GONE
        shareLayout.visibility = View.GONE


        txtEmail.visibility = View.GONE
        txtShare.visibility = View.GONE
        txtCall.visibility = View.GONE

        // The icons are INVISIBLE rather than GONE, so they keep their layout space until a
        // non-empty icon URL makes them visible.
        imgEmail.visibility = View.INVISIBLE
        imgShare.visibility = View.INVISIBLE
        imgCall.visibility = View.INVISIBLE

        imgClose.setOnClickListener {
            listener?.onCloseButtonClicked()
        }
        imgSetting.setOnClickListener {
            listener?.onSettingButtonClicked()
        }

        imgProfile.setOnClickListener {
            listener?.onProfileButtonClicked()
        }

        imgAppMenu.setOnClickListener {
            listener?.onCloseButtonClicked()
        }

        tvAppName.setTextColor(textColorTitle)

        txtEmail.setTextColor(textColorTitle)
        txtShare.setTextColor(textColorTitle)
        txtCall.setTextColor(textColorTitle)

        imgClose.setColorFilter(textColorTitle)
        // Only the close container is dimmed; the icon's own alpha is reset to fully opaque.
        imgCloseLayout.alpha = 0.4f
        imgClose.alpha = 1f
        imgSetting.setColorFilter(textColorTitle)
        imgAppMenu.setColorFilter(textColorTitle)
        imgProfile.setColorFilter(textColorTitle)
        tvVersion.setTextColor(textColorTitle)
        tvVersionText.setTextColor(textColorTitle)

        // The gradient is applied only when the defaults supply a colour model; otherwise
        // composeGradient is left untouched.
        AmsTitleBarDefaults.titleColorModel()?.let {
            composeGradient.setGradient(it)
        }

        // A zero height leaves amsStatus with its inflated size. Otherwise the value is truncated
        // by toInt, so a height of 72.9 gives a full-width strip 72 pixels tall.
        if (AmsTitleBarDefaults.statusBarHeight.toInt() != 0) {
            amsStatus!!.minimumHeight =
                AmsTitleBarDefaults.statusBarHeight.toInt()
            // Replacing the layout params drops any rules the inflated params carried for
            // amsStatus.
            val lp: ViewGroup.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                AmsTitleBarDefaults.statusBarHeight.toInt()
            )
            amsStatus!!.layoutParams = lp
        }

    }

    /**
     * The adapter invokes this through setAMSListener below.
     */
    override fun onItemClick(item: AMSSideMenuItem) {
        listener?.onItemClicked(item)
    }

    override fun onArrowClick(item: AMSSideMenuItem) {
        listener?.onArrowClicked(item)
    }

    /**
     * Each call builds a fresh adapter, so the new list replaces the previous rows entirely.
     */
    override fun createMenuItems(list: List<AMSSideMenuItem>) = populateMenuItems(list)

    fun populateMenuItems(items: List<AMSSideMenuItem>) {
        val menuItems: MutableList<AMSSideMenuItem> = ArrayList()
        for (i in items.indices) {
            // Only items whose status is 1 are shown; their order is kept, and if none match, the
            // adapter is empty.
            if (items[i].itemStatus == 1) {
                menuItems.add(items[i])
            }
        }
        // The adapter gets two routes to a click: this lambda and the listener set below. Both end
        // in listener.onItemClicked.
        val adapter = AMSSideMenuRecycleViewAdapter(menuItems, mContext!!) { item ->
            listener?.onItemClicked(item)
        }
        adapter.textColor = listTextColor
        adapter.setAMSListener(this)
        menuItemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        menuItemsRecycler.isNestedScrollingEnabled = true
        menuItemsRecycler.adapter = adapter
    }


    override fun setAMSSideMenuListener(sideMenuLis: AMSSideMenuListener) {
        listener = sideMenuLis
    }

    override fun setListTextColor(txtColor: AMSColorItem) {
        listTextColor = txtColor
    }

    override fun setTitleName(msg: String) {
        tvAppName.text = msg
    }

    override fun setTitleTextColor(txtColor: AMSColorItem) {
        // Color.parseColor throws IllegalArgumentException when the hex is not a colour it can
        // parse.
        tvAppName.setTextColor(Color.parseColor(txtColor.hex.toString()))

    }

    override fun setVersion(msg: String) {
        tvVersion.text = msg
    }

    fun setVersionText(msg: String) {
        tvVersionText.visibility = View.VISIBLE
        tvVersionText.text = msg
    }

    /**
     * GONE removes the profile icon from the layout, so neighbouring views can take its space.
     */
    fun setProfileVisible(visible: Boolean) {
        if (visible) {
            imgProfile.visibility = View.VISIBLE

        } else {
            imgProfile.visibility = View.GONE

        }
    }

    /**
     * No method in this class hides the apps icon again, so showing it cannot be undone here.
     */
    fun showAppMenu() {
        imgAppMenu.visibility = View.VISIBLE
    }

    /**
     * Calling this again overwrites the title and re-registers the click handler. An empty icon
     * leaves any earlier icon and tint in place, and a tint applied once is never cleared.
     */
    fun showEmailOption(title: String, icon: String, hasTint: Boolean) {
        txtEmail.text = title
        txtEmail.visibility = View.VISIBLE
        menuItemsMainRecycler.visibility = View.VISIBLE
        emailLayout.visibility = View.VISIBLE

        if (icon.isNotEmpty()) {
            imgEmail.visibility = View.VISIBLE
            loadIcon(imgEmail, icon)
            if (hasTint) {
                imgEmail.setColorFilter(textColorTitle)
            }
        }
        emailLayout.setOnClickListener {
            listener?.onEmailClicked()
        }

    }

    /**
     * This follows the same rules as showEmailOption for the call row: an icon appears only for a
     * non-empty URL and is tinted only when hasTint is true.
     */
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
            listener?.onCallClicked()
        }

    }

    /**
     * This follows the same rules as showEmailOption for the share row; the listener is read at
     * click time, so it may be set later.
     */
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
            listener?.onShareClicked()
        }

    }

    /**
     * The whole close container is hidden, not just the icon, so its space collapses too.
     */
    fun hideCloseButton() {
        imgCloseRel.visibility = View.GONE
    }


    /**
     * Glide binds the request to mContext's lifecycle and loads the URL as given into the view.
     */
    fun loadIcon(view: ImageView, url: String) {
        Glide.with(mContext!!).load(url).into(view)
    }

    /**
     * Each colour's hex, alpha and location carry over. The gradient type is matched by enum name,
     * and valueOf throws IllegalArgumentException when GradientType has no constant of that name.
     */
    override fun setSideMenuBackgroundColor(amsColorModel: AMSColorModel) {
        val colors = amsColorModel.colorList.map { GradientColor(it.hex, it.alpha, it.location) }
        val gradientType = GradientType.valueOf(amsColorModel.colorType.name)
        composeGradient.setGradientOfType(
            amsColorModel.colorAngle, gradientType, colors
        )
    }

    override fun enableProfile(isEnable: Boolean) = setProfileVisible(isEnable)

    /**
     * Only false has an effect; passing true does not bring back a close button that is already
     * hidden.
     */
    override fun enableClose(isEnable: Boolean) {
        if (!isEnable) hideCloseButton()
    }

    /**
     * isFlatIcon is passed as hasTint, so flat icons are tinted with the title colour. The email
     * and call overrides below map their arguments the same way.
     */
    override fun enableShare(title: String, img_url: String, isFlatIcon: Boolean) = showShareOption(title, img_url, isFlatIcon)

    override fun enableEmail(title: String, img_url: String, isFlatIcon: Boolean) = showEmailOption(title, img_url, isFlatIcon)

    override fun enableCall(title: String, img_url: String, isFlatIcon: Boolean) = showCallOption(title, img_url, isFlatIcon)

    /**
     * Like enableClose, this acts in one direction only: false never hides the apps icon.
     */
    override fun enableAllApps(isEnable: Boolean) {
        if (isEnable) showAppMenu()
    }
}

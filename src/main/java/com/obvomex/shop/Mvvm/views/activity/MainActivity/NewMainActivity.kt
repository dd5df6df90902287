/*
 * Sets the status bar from the store's header colour, then matches the bottom navigation's menu
 * entries by position to the store's bottom menu items, hiding any entry the store does not fill.
 * Tab taps replace the screen in homeContainer, while a "main_menu" item instead stacks the side
 * menu over it. The consent form is laid over frameLayoutMylife until it is answered. Between
 * onStart and onStop, the activity listens on EventBus and switches to the search tab when asked.
 */
package com.obvomex.shop.Mvvm.views.activity.MainActivity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.shop.ui2.ProfileFragment
import com.obvomex.baselibrary.consentview.AMSConsentView
import com.obvomex.baselibrary.consentview.AMSConsentViewListener
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSViewUtils
import com.obvomex.shop.Mvvm.utils.EventBusString
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerCategoryFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerHomeFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerProductSearchFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The main screen: screens open in homeContainer (frameLayoutMylife lies over it) above a
 * bottom navigation whose tabs come, by position, from the store's bottom menu (action_home,
 * action_search, action_category, action_cart, action_account), titled and iconed as the store
 * says. Fragments ask it through EventBus to show the search tab.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewMainActivity : Hilt_NewMainActivity() {

    /**
     * Set in onCreate before any listener uses it; the !! calls depend on that order.
     */
    var navigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigationView = findViewById(R.id.navigationView)

        // May be null, in which case every store item list is empty and all menu entries end up
        // hidden.
        val store = NewSharedPreference.getInstance().selectedNewStore
        // A colour Color.parseColor cannot read throws, and the catch leaves the default status
        // bar colour.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(store?.theme?.base_style?.header_primary_color))
        } catch (e: Exception) {
        }

        val items = store?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items.orEmpty()
        val menu = navigationView!!.menu
        // Store item i drives menu entry i. With three store items, for example, entries 3 and 4
        // are hidden.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val item = items.getOrNull(i)
            menuItem.isVisible = item != null
            if (item == null) continue
            // An empty name or icon keeps the menu entry's own title or icon.
            if (!item.item_name.isNullOrEmpty()) menuItem.title = item.item_name
            if (!item.item_icon.isNullOrEmpty()) {
                Glide.with(this).asBitmap().load(store?.aws_url + "/" + item.item_icon)
                    .into(MenuIconTarget2(menuItem, this))
            }
        }

        navigationView!!.setOnItemSelectedListener { menuItem ->
            if (items.getOrNull((0 until menu.size()).first { menu.getItem(it) == menuItem })?.item_type == "main_menu") {
                supportFragmentManager.beginTransaction().addToBackStack(null)
                    .add(R.id.homeContainer, CustomerSideMenuFromBottomNaviagtionFragment(), "FirstFragment").commit()
                return@setOnItemSelectedListener true
            }
            // Any other menu id returns false, so the navigation does not mark it selected.
            when (menuItem.itemId) {
                R.id.action_home -> showTab(CustomerHomeFragment())
                R.id.action_search -> showTab(CustomerProductSearchFragment.newInstance())
                R.id.action_category -> showTab(CustomerCategoryFragment())
                R.id.action_cart -> showTab(CustomerCartFragment.newIntance())
                R.id.action_account -> showTab(ProfileFragment.newInstance(true))
                else -> false
            }
        }
        // Setting the selected id runs the listener above, which shows the home screen. It is
        // skipped on recreation because the fragment manager restores the last screen.
        if (savedInstanceState == null) navigationView!!.selectedItemId = R.id.action_home
        // Called on every create, but showConsentForm returns at once unless the form is on and
        // not yet answered.
        showConsentForm()
    }

    /**
     * The store's consent form (prefs ConsentForm*, status "1" turns it on) over the screen until
     * it is accepted or closed; the answer is kept under "ConsentFormAnswer", so it shows once.
     */
    private fun showConsentForm() {
        val prefs = NewSharedPreference.getInstance()
        // Shows only when ConsentForm is "1" and no answer has been stored. Any stored answer,
        // accepted or closed, keeps it away for good.
        if (prefs.getString("ConsentForm") != "1" || prefs.getString("ConsentFormAnswer") != "") return
        val overlay = findViewById<FrameLayout>(R.id.frameLayoutMylife)
        val consent = AMSConsentView(this)
        consent.setHeadingText(prefs.getString("ConsentFormTitle"))
        consent.setConsentText(prefs.getString("ConsentFormDescription"))
        consent.setCloseButtonText("CLOSE", solid("#424242"), solid("#E0E0E0"))
        consent.setConsentListener(object : AMSConsentViewListener {
            override fun onAcceptBtnClick() = answer("accepted")

            override fun onCloseBtnClick() = answer("closed")

            private fun answer(value: String) {
                // The answer is stored before the view is removed, so a later onCreate sees it and
                // skips the form.
                prefs.putString("ConsentFormAnswer", value)
                overlay.removeView(consent)
            }
        })
        overlay.addView(consent)
    }

    /**
     * A single full-opacity colour built from a hex string.
     */
    private fun solid(hex: String) =
        AMSColorModel(0f, AMSViewUtils.ColorType.NORMAL, listOf(AMSColorItem().apply { this.hex = hex; alpha = 1f }))

    /** Shows a tab's screen in homeContainer. */
    private fun showTab(fragment: Fragment): Boolean {
        // No back stack entry, so Back from a tab does not step through earlier tabs.
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, fragment).commit()
        return true
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so "showsearch" events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onEvent(event: EventBusString) {
        if (event.message == "showsearch") {
            // Setting the selection runs the item listener, which opens the search screen.
            navigationView!!.selectedItemId = R.id.action_search
        }
    }
}

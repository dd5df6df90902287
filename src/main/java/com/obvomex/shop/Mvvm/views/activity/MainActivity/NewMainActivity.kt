package com.obvomex.shop.Mvvm.views.activity.MainActivity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.shop.ui2.ProfileFragment
import com.obvomex.shop.Mvvm.utils.EventBusString
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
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

    var navigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigationView = findViewById(R.id.navigationView)

        val store = NewSharedPreference.getInstance().selectedNewStore
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(store?.theme?.base_style?.header_primary_color))
        } catch (e: Exception) {
        }

        val items = store?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items.orEmpty()
        val menu = navigationView!!.menu
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val item = items.getOrNull(i)
            menuItem.isVisible = item != null
            if (item == null) continue
            if (!item.item_name.isNullOrEmpty()) menuItem.title = item.item_name
            if (!item.item_icon.isNullOrEmpty()) {
                Glide.with(this).asBitmap().load(store?.aws_url + "/" + item.item_icon)
                    .into(MenuIconTarget2(menuItem, this))
            }
        }

        navigationView!!.setOnItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                // home tab
                R.id.action_search -> showTab(com.obvomex.shop.Mvvm.views.fragment.CustomerProductSearchFragment.newInstance())
                R.id.action_category -> showTab(com.obvomex.shop.Mvvm.views.fragment.CustomerCategoryFragment())
                R.id.action_cart -> showTab(com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment.newIntance())
                R.id.action_account -> showTab(ProfileFragment.newInstance(true))
                else -> false
            }
        }
        if (savedInstanceState == null) navigationView!!.selectedItemId = R.id.action_home
    }

    /** Shows a tab's screen in homeContainer. */
    private fun showTab(fragment: Fragment): Boolean {
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, fragment).commit()
        return true
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onEvent(event: EventBusString) {
        if (event.message == "showsearch") {
            navigationView!!.selectedItemId = R.id.action_search
        }
    }
}

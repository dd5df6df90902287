/*
 * Runs the customer sign-in screen: it hosts the sign-in fragment in R.id.container and decides
 * where Back leads. onCreate lays the window out edge to edge, sets up a floating button shown
 * only when wacApp.IS_DEMO is true, and reads the saved location value. It then adds the sign-in
 * fragment and tints the status bar. customBackPress uses that location, other preference markers
 * and the current fragment to finish, open NewMainActivity, or return from forgot-password to
 * sign-in.
 */
package com.obvomex.shop.Mvvm.views.activity.Authentication

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewConstants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.obvomex.shop.Mvvm.views.fragment.CustomerForgotPasswordFragment
import com.obvomex.shop.Mvvm.views.fragment.CustomerSigninFragment
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper
import com.google.android.material.floatingactionbutton.FloatingActionButton

public class NewCustomerLoginActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment? {
        return CustomerSigninFragment.newInstance();
    }

    var _floatingMyApps: FloatingActionButton? = null
    /**
     * Read once in onCreate from the preferences; customBackPress dereferences it while sign-in is
     * showing, so it must be non-null by then.
     */
    private var location: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets content extend under the system bars, and
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR requests dark status bar icons.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_customer_login)

 _floatingMyApps = findViewById(R.id._floatingMyApps);

        _floatingMyApps!!.setAlpha(0.7f)

        try {
            // If reading IS_DEMO throws, the button stays hidden, as in the non-demo case.
            if (wacApp.IS_DEMO) {
                _floatingMyApps!!.setVisibility(View.VISIBLE);
            } else {
                _floatingMyApps!!.setVisibility(View.GONE);
            }
        } catch (e: Exception) {
            _floatingMyApps!!.setVisibility(View.GONE);

        }
        _floatingMyApps!!.setOnClickListener {

                val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)

            // With a portal session the button leads to Portal_MyApps_Activity, otherwise to
            // AuthActivity; both use CLEAR_TOP with NEW_TASK and finish this screen.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val i = Intent(this, Portal_MyApps_Activity::class.java)
                // set the new task and clear flags
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
                finish()
            } else {
                startActivity(Intent(this, AuthActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                ))
                finish()

            }
        }
        try {
            // A failed read only logs, which leaves location null.
            location = NewSharedPreference.getInstance().getString(Constants.location);
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        addFrag()
        setUiColor()
    }

    /**
     * Tints the status bar with the store's header primary color. Both window flags are needed for
     * statusBarColor to apply. Any exception, whether from a null in the store chain or from
     * Color.parseColor rejecting the string, leaves the default color.
     */
    fun setUiColor() {
        try {
            val selectedStore =
                NewSharedPreference.getInstance().selectedNewStore
            baseStyle = selectedStore!!.theme!!.base_style

            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


            val color = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )

            window.statusBarColor = color
        }
        catch(e:java.lang.Exception){}
    }

    /**
     * With getFragment returning CustomerSigninFragment.newInstance(), the first branch runs and
     * commits a fresh instance, tagged and pushed as NewConstants.customerSignInFrag; the else
     * branch commits mFragment with no back stack entry.
     */
    fun addFrag() {
        mFragment = getFragment();
        if (mFragment != null) {
            if (mFragment is CustomerSigninFragment) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.container,
                    CustomerSigninFragment.newInstance(),
                    NewConstants.customerSignInFrag
                ).addToBackStack(NewConstants.customerSignInFrag).commit()
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.container, mFragment!!)
                    .commit();
            }
        }

    }

    /**
     * Back never reaches the fragment back stack, because customBackPress does not call super.
     */
    override fun onBackPressed() {
        customBackPress()
    }

    /**
     * Decides by the fragment currently in R.id.container. For sign-in the checks run in this
     * order: cart, account, the "bottom" marker, then the guest browsing setting.
     */
    fun customBackPress() {

        val fm: FragmentManager = this.getSupportFragmentManager()
        val curFrag: Fragment? = fm.findFragmentById(R.id.container)
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (curFrag is CustomerSigninFragment) {
            if (location!!.equals("cart")) {
                // Clearing the key means a later Back from sign-in takes this branch only if the
                // key is set again.
                NewSharedPreference.getInstance().putString(Constants.location, "")
                finish()
            } else if (location!!.equals("account")) {
                NewSharedPreference.getInstance().putString(Constants.location, "")
                finish()
            } else if (NewSharedPreference.getInstance().getString("bottom").equals("bottom")) {
                NewSharedPreference.getInstance().putString("bottom", "")
                finish()
            } else {
                try {
                    val selectedStore =
                        NewSharedPreference.getInstance().selectedNewStore
                    val general_settings =
                        selectedStore!!.theme!!.app_settings!!.general_settings
                    // A guest browsing value of 1 opens NewMainActivity before finishing; any
                    // other value just finishes.
                    if (general_settings!!.guest_browsing_allowed_bool!! == 1) {
                        startActivity(
                            Intent(this, NewMainActivity::class.java)
                        )
                        finish()
                    } else
                        finish()

                }
                catch (e:Exception){
                    // A null anywhere in the settings chain also lands here and opens
                    // NewMainActivity.
                    startActivity(
                        Intent(this, NewMainActivity::class.java)
                    )
                    finish()
                }
            }

        } else if (curFrag is CustomerForgotPasswordFragment) {
            // Back from forgot-password puts a fresh sign-in fragment in place and pushes another
            // back stack entry, instead of popping.
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                CustomerSigninFragment.newInstance(),
                NewConstants.customerSignInFrag
            ).addToBackStack(NewConstants.customerSignInFrag).commit();

        } else {
            // Any other fragment, or an empty container, closes the activity.
            finish()
        }
    }
}

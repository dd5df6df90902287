/*
 * Shows the screen after a failed payment, with fixed failure texts, a home button and an orders
 * button. onCreate inflates the layout, then runs initViews before setUiColor, because setUiColor
 * dereferences viewOrdersBtn with !!. The shared preference singleton supplies the guest flag and
 * the selected store's theme colors.
 */
package com.obvomex.shop.Mvvm.views.activity.PaymentWebview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.obvomex.shop.R
import com.obvomex.shop.Utils.Helper

class CustomerOrderFailureActivity : AppCompatActivity() {
    var orderStatus: TextView? = null
    var iv_ok: ImageView? = null
    var orderStatusContent: TextView? = null
    var viewOrdersBtn: TextView? = null
    var goToHome: TextView? = null
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_order_failure)
        initViews()
        setUiColor()
    }

    private fun initViews() {
        orderStatus = findViewById(R.id.orderStatus)
        // Texts are set in code, so they replace whatever the layout declares.
        orderStatus!!.setText(R.string.failed)
        iv_ok = findViewById(R.id.iv_ok)
        orderStatusContent = findViewById(R.id.orderStatusContent)
        orderStatusContent!!.setText(R.string.failed_payment)
        viewOrdersBtn = findViewById(R.id.viewOrdersBtn)
        // This button shows the try_again string, but its click opens the orders list.
        viewOrdersBtn!!.setText(R.string.try_again)
        goToHome = findViewById(R.id.goToHome)
        goToHome!!.setText(R.string.goTohome)
        goToHome!!.setOnClickListener {
            val homeIntent = Intent(this, NewMainActivity::class.java)
            // CLEAR_TOP with NEW_TASK removes activities above an existing home instance, so the
            // payment screens do not stay on the back stack.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(homeIntent)
            // Finishing keeps Back from returning to this failure screen.
            finish()
        }
        // Unlike the home button, this one does not finish the activity, so Back from the orders
        // list returns here.
        viewOrdersBtn!!.setOnClickListener {
            val orderIntent = Intent(this, CustomerMyOrdersActivity::class.java)
            orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle: Bundle = Bundle()
            // The flag goes inside a nested Bundle under the "extra" key, so the receiver must
            // read that bundle first.
            bundle.putString("iv_back", "yes")
            orderIntent.putExtra("extra", bundle)
            startActivity(orderIntent)
        }

        // The button stays visible only when IS_GUEST is true; for other users it is removed from
        // the layout.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            viewOrdersBtn!!.visibility = View.GONE
        }


    }
    private fun setUiColor() {
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
        // With no stored theme, the status bar and button keep their layout defaults.
        if (baseStyle != null) {
            val window: Window = window
            // A failure in these window calls is only printed, and the button colors below are
            // still applied.
            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // The fullscreen layout flag lets content draw under the now transparent status
                // bar.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, so the string from
            // colorcodeverify must be in such a form.
            viewOrdersBtn!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.button_color
                    )
                )
            )
            viewOrdersBtn!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.button_text_color
                    )
                )

            )

        }
    }
}

/*
 * Fills the order-received text with the "order_id" extra, and on "Go to home" brings
 * NewMainActivity to the front and closes itself.
 */
package com.obvomex.shop.Mvvm.views.activity.PaymentWebview

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.shop.Mvvm.views.activity.MainActivity.NewMainActivity
import com.obvomex.shop.R

/** The paid order's result: its number, and "Go to home" back to the main screen. */
class CustomerOrderSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_order_success)
        // A missing "order_id" extra reads as 0, so the message then shows order 0.
        findViewById<TextView>(R.id.orderStatusContent).text =
            getString(R.string.order_received, intent.getIntExtra("order_id", 0))
        findViewById<TextView>(R.id.goToHome).setOnClickListener {
            // CLEAR_TOP drops any screens above an existing NewMainActivity in the task.
            startActivity(Intent(this, NewMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
    }
}

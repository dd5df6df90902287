package com.obvomex.shop.Mvvm.utils

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvomex.shop.R

/**
 * Tells the user that the device is offline; back returns to the screen that opened it.
 */
class NoInternetActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
    }
}

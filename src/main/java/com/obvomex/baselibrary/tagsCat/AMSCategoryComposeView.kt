/*
 * Inflates R.layout.ams_common_layout into this RelativeLayout when the view is built from XML
 * attributes, then looks up the ComposeView with id cv_main inside the inflated tree.
 */
package com.obvomex.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.obvomex.shop.R
import customlistener.AmsCustomListener
import java.util.ArrayList
import theme.AppColorScheme

class AMSCategoryComposeView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    /**
     * Both stops are white with alpha 0, so the gradient built from them is fully transparent from
     * top to bottom.
     */
    private val listOfColors = listOf(
        Color(red = 255, green = 255, blue = 255, alpha = 0),
        Color(red = 255, green = 255, blue = 255, alpha = 0)
    )

    private val tileBackground = Brush.verticalGradient(listOfColors)

    private val shape = CircleShape

    private val categoryData = ArrayList<Any>()

    init {
        AppColorScheme.apply {
            TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.W700,
                fontFamily = fontFamily
            )
            TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.W700,
                fontFamily = fontFamily
            )
            TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.W700,
                fontFamily = fontFamily
            )
        }

    }

    init {
        // Asks the view to account for system window insets such as the status bar when laying out
        // its content.
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become direct children of this layout rather
        // than being returned detached.
        inflater.inflate(R.layout.ams_common_layout, this, true)
        val composeView = findViewById<ComposeView>(R.id.cv_main)
    }

    fun setPageListener(amsCustomListener: AmsCustomListener) {
    }
}

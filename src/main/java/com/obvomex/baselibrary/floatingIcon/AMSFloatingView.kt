/*
 * A RelativeLayout that, when constructed, inflates ams_float_view into itself and keeps the
 * construction context and the ComposeView with id chat_compose in public fields for other code to
 * use.
 */
package com.obvomex.baselibrary.floatingIcon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import com.obvomex.shop.R

class AMSFloatingView : RelativeLayout {
    var chatCompose: ComposeView? = null
    var chatContext: Context? = null
    private fun init(context: Context) {
        // This is set before inflation so the container applies system window insets as its own
        // padding.
        fitsSystemWindows = true
        chatContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_float_view, this, true)
        chatCompose = findViewById(R.id.chat_compose)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
}

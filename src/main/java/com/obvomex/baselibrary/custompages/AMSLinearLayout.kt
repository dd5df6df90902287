/*
 * A LinearLayout that measures its children at their full height while amsExpanded is true, then
 * pins that height into its own layout params.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.obvomex.baselibrary.utils.CommonUtils

class AMSLinearLayout : LinearLayout {

    var amsExpanded:Boolean = true
    private var appContext:Context? = null

    constructor(context: Context) : super(context) {
        appContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        appContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(amsExpanded){
            // Int.MAX_VALUE shr 7 is 16777215, which fits in the size bits of a MeasureSpec.
            // AT_MOST with that bound lets the content take its whole natural height.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 7,View.MeasureSpec.AT_MOST))
            val expandLayoutParams: ViewGroup.LayoutParams = layoutParams
            CommonUtils.showLogsError("Meared Height --- "+measuredHeight)
            // Copying measuredHeight into layoutParams makes the parent see a fixed height on
            // later layout passes.
            expandLayoutParams.height = measuredHeight
        }
        else{

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }

    fun setExpanded(expanded: Boolean) {
        amsExpanded = expanded
    }




}

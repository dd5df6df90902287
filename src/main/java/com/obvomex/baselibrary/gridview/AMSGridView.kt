/*
 * Extends GridView so it can grow to the full height of its content instead of scrolling. When
 * amsExpanded is true, onMeasure measures with an unbounded AT_MOST height and writes the result
 * into layoutParams.height. When it is false, the normal measure spec is used.
 */
package com.obvomex.baselibrary.gridview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class AMSGridView : GridView {

    /**
     * Read on every onMeasure, and settable directly or through setExpanded.
     */
    var amsExpanded = false
    private var appContext: Context? = null

    constructor(context: Context) : super(context) {
        this.appContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.appContext = context
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (amsExpanded) {
            // Measure with a very large AT_MOST height so the grid takes
            // the full height of its content instead of scrolling.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST)
            )
            // Saving the measured height into the layout params keeps that height on the next pass
            // and for the parent's layout.
            layoutParams.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    fun setExpanded(expanded: Boolean) {
        // No relayout is requested here, so the new value takes effect on the next measure pass.
        amsExpanded = expanded
    }

}

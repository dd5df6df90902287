/*
 * Describes a color fill by angle, type and list of color items; Builder collects them with
 * chained setters and defaults to angle 0, the NORMAL type and an empty list.
 */
package com.obvomex.baselibrary.model

import com.obvomex.baselibrary.utils.AMSViewUtils

class AMSColorModel(
    var colorAngle: Float,
    var colorType: AMSViewUtils.ColorType,
    var colorList: List<AMSColorItem>
) {
    /**
     * Builder is a singleton object, so values set for one model carry into the next build()
     * unless they are reset.
     */
    object Builder {
        private var colorAngle: Float = 0f
        private var colorType: AMSViewUtils.ColorType = AMSViewUtils.ColorType.NORMAL
        private var colorList: List<AMSColorItem> = arrayListOf()

        fun setColorAngle(colorAngle: Float) =
            apply { this.colorAngle = colorAngle }

        fun setColorType(colorType: AMSViewUtils.ColorType) =
            apply { this.colorType = colorType }

        fun setColorList(colorList: List<AMSColorItem>) =
            apply { this.colorList = colorList }

        fun build() = AMSColorModel(
            colorAngle,
            colorType,
            colorList
        )
    }
}

/*
 * Serializable settings for a bottom menu bar: its items, text and image colors for the selected
 * and normal states, a border color, and whether labels show. Builder gathers the values through
 * chained setters that return the builder, and build() passes them to the constructor.
 */
package com.obvomex.baselibrary.model

import android.graphics.Typeface

import java.io.Serializable

class AMSBottomBarValue(
    var bottomMenuList: List<AMSBottomMenuList>,
    var textSelectedColor: AMSColorItem,
    var textNormalColor: AMSColorItem,
    var imageSelectedColor: AMSColorItem,
    var imageNormalColor: AMSColorItem,
    var borderColor: AMSColorItem,
    var showText: Boolean
) : Serializable {
    /**
     * These are not constructor parameters, so they stay null unless assigned directly, including
     * on instances made by Builder.build().
     */
    var textTextSize: Float? = null
    var textTextTyperface: Typeface? = null

    /**
     * Builder is a singleton object, so its values persist between build() calls and are shared by
     * all callers; set every field you need before each build.
     */
    object Builder {
        private var bottomMenuList: List<AMSBottomMenuList> = arrayListOf()
        private var textSelectedColor: AMSColorItem = AMSColorItem()
        private var textNormalColor: AMSColorItem = AMSColorItem()
        private var imageSelectedColor: AMSColorItem = AMSColorItem()
        private var imageNormalColor: AMSColorItem = AMSColorItem()
        private var borderColor: AMSColorItem = AMSColorItem()
        private var showText: Boolean = true
        private var textTextSize: Float? = 10f
        private var textTextTyperface: Typeface? = null

        fun setBottomMenuList(bottomMenuList: List<AMSBottomMenuList>) =
            apply { this.bottomMenuList = bottomMenuList }

        fun setTextSelectedColor(textSelectedColor: AMSColorItem) =
            apply { this.textSelectedColor = textSelectedColor }

        fun setTextNormalColor(textNormalColor: AMSColorItem) =
            apply { this.textNormalColor = textNormalColor }

        fun setImageSelectedColor(textSelectedColor: AMSColorItem) =
            apply { this.imageSelectedColor = textSelectedColor }

        fun setImageNormalColor(textNormalColor: AMSColorItem) =
            apply { this.imageNormalColor = textNormalColor }

        fun setBorderColor(textNormalColor: AMSColorItem) =
            apply { this.borderColor = textNormalColor }

        fun setShowText(showText: Boolean) =
            apply { this.showText = showText }

        fun build() = AMSBottomBarValue(
            bottomMenuList,
            textSelectedColor,
            textNormalColor,
            imageSelectedColor,
            imageNormalColor,
            borderColor,
            showText
        )
    }
}

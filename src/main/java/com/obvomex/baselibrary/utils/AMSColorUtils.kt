/*
 * Holds process-wide styling settings (colors, font sizes, font names) and turns color strings
 * into Android color ints. Callers assign the mutable fields on the object, then the getters read
 * them, falling back to white or null when a value is unset or empty. A color model resolves
 * through its first AMSColorItem, whose hex and alpha go to adjustAlpha. A raw string goes through
 * convertColorStringToInt, which picks rgba parsing, three-digit hex expansion or
 * Color.parseColor. Fonts load either from resources by id or from the assets fonts folder by
 * name.
 */
package com.obvomex.baselibrary.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import kotlin.math.roundToInt

object AMSColorUtils {
    var primaryColor: AMSColorModel? = null
    var secondaryColor: AMSColorModel? = null
    var titleBackColorValue: AMSColorModel? = null
    var buttonCustomBackgroundColor: AMSColorModel? = null
    var buttonCustomTextColor: AMSColorModel? = null
    var buttonTextSize: Float? = 16F
    /**
     * -1 marks "no button font chosen"; getButtonTextFont also maps null to -1.
     */
    var buttonFontValue: Int? = -1
    var titleHeight: Float = 0F
    var titleFontSize: Float = 16F
    var titleFontName: String = "Poppins-SemiBold"

    var bottomBackgroundColor: AMSColorModel? = null

    /**
     * To get background color value
     */
    fun getTitleBackgroundColor(): AMSColorModel? {
        // The model is returned only when its list has at least one entry, so callers can read
        // null as "no custom title background".
        if (titleBackColorValue?.colorList != null && (titleBackColorValue?.colorList!!.isNotEmpty()))
            return titleBackColorValue
        return null
    }

    /**
     * To get button text color
     */
    fun getButtonTextColor(): Int {
        if (buttonCustomTextColor != null) {
            // Only the first color item is used, so a model assigned here is expected to hold a
            // non-empty list.
            return getIndividualColor(buttonCustomTextColor?.colorList?.get(0)!!)
        }
        return Color.WHITE
    }

    /**
     * To get button background color
     */
    fun getButtonBackgroundColor(): AMSColorModel? {
        if (buttonCustomBackgroundColor?.colorList != null && (buttonCustomBackgroundColor?.colorList!!.isNotEmpty()))
            return buttonCustomBackgroundColor
        return null
    }

    /**
     * To get title text color
     */
    fun getTitleTextColor(): Int {
        // The title text color comes from the first item of secondaryColor; the log line reads
        // that item's hex and alpha before it is converted.
        secondaryColor?.let { colorModel ->
            colorModel.colorList?.get(0)!!.let { colorItem ->
                CommonUtils.showLogsError("Color123${secondaryColor!!.colorList
                    ?.get(0)!!.hex!!},${secondaryColor!!.colorList?.get(0)!!.alpha!!}")
                return getIndividualColor(colorItem)
            }
        }
        // Falls back to opaque white when secondaryColor is unset.
        return Color.parseColor("#FFFFFF")
    }

    /**
     * To get title size value
     */
    fun getTitleSize(): Float {
        return titleFontSize
    }

    /**
     * To get font value
     */
    fun getTitleFont(): String {
        return titleFontName
    }

    /**
     * To get color from colorModel
     */
    fun getCustomColorInt(colorModel: AMSColorModel): Int {
        // Expects a non-null colorList; an empty list gives white.
        if (colorModel.colorList?.size!! > 0) {
            return getIndividualColor(colorModel.colorList?.get(0)!!)
        }
        return Color.WHITE
    }

    /**
     * To get color from colorItem
     */
    private fun getIndividualColor(colorItem: AMSColorItem?): Int {
        // A null item, a missing hex or alpha, or a -1 from adjustAlpha all end in white. Since -1
        // is the same int as opaque white (0xFFFFFFFF), a genuine opaque white result also takes
        // the fallback, with the same value.
        colorItem?.let { item ->
            val color = item.hex?.let { hex -> item.alpha?.let { alpha -> adjustAlpha(hex, alpha) } }
            if (color != null && color != -1) {
                return color
            }
        }
        return Color.parseColor("#FFFFFF")
    }

    /**
     * To convert 3 Digit to Hex Color
     */
    fun convert3DigToHex(color: String): String {
        // Expands short hex only when it has a '#' and exactly four characters, e.g. "#abc"
        // becomes "#aabbcc"; anything else is returned unchanged.
        return if (color.contains("#") && color.length == 4) {
            val regex = "#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])"
            color.replace(regex.toRegex(), "#$1$1$2$2$3$3")
        } else {
            color
        }
    }

    /**
     * To adjust alpha and convert rgba color string into int
     */
    fun adjustAlphaRGB(colorStr: String): Int {
        return try {

            CommonUtils.showLogsError("Inside alpha")
            // Expects the form "rgba(r, g, b, a)": it drops the five-character prefix and the
            // closing bracket. For example, "rgba(255, 0, 0, 0.5)" yields "255, 0, 0, 0.5", which
            // splits into four parts and gives alpha (255*0.5).toInt() = 127.
            val substring = colorStr.substring(5, colorStr.length - 1)

            val split = substring.split(",")

            if (split.size == 4) {
                val r = split[0].trim().toInt()
                val g = split[1].trim().toInt()
                val b = split[2].trim().toInt()
                val alpha = split[3].trim().toFloat()
                // Out-of-range parts return the -1 sentinel, and number-format errors are caught
                // below and also give -1.
                if (r in 0..255 && g in 0..255 && b in 0..255 && alpha in 0F..1F) {
                    val argb = Color.argb((255 * alpha).toInt(), r, g, b)
                    CommonUtils.showLogsError("Color $argb")
                    argb
                } else {
                    -1
                }
            } else {
                -1
            }
        } catch (e: Exception) {
            CommonUtils.showException(e)
            -1
        }
    }

    /**
     * To adjust alpha and find colorstring as int
     */
    fun adjustAlpha(colorStr: String, alpha: Float): Int {
        // The given alpha scales the color's existing alpha. For "#FF0000" with 0.5, 255*0.5 =
        // 127.5 rounds to 128; for "#80FF0000", 128*0.5 = 64.
        if (colorStr.contains("#")) {
            // Color.parseColor throws IllegalArgumentException on an unknown color string, and
            // nothing here catches it.
            val parseColor = Color.parseColor(colorStr)
            val scaledAlpha = (Color.alpha(parseColor) * alpha).roundToInt()
            val red = Color.red(parseColor)
            val green = Color.green(parseColor)
            val blue = Color.blue(parseColor)
            CommonUtils.showLogsError("Inside Color - $parseColor -- $scaledAlpha --$red -- $green -- $blue - ${
                Color.argb(
                    scaledAlpha, red, green, blue
                )
            }")
            return Color.argb(scaledAlpha, red, green, blue)
        }
        // A string without '#' returns the -1 sentinel.
        return -1
    }

    /**
     * To convert color string to int
     */
    fun convertColorStringToInt(colorStr: String): Int {
        return try {
            // The rgba branch can return -1; failures in the other branches fall to white in the
            // catch.
            if (colorStr.contains("rgba")) {
                adjustAlphaRGB(colorStr)
            } else {
                // A four-character string is treated as short hex like "#abc" and expanded before
                // parsing.
                if (colorStr.length == 4) {
                    Color.parseColor(convert3DigToHex(colorStr))
                } else {
                    Color.parseColor(colorStr)
                }
            }
        } catch (e: Exception) {
            Color.parseColor("#FFFFFF")
        }
    }

    fun setButtonTextFont(fontId: Int) {
        buttonFontValue = fontId
    }

    fun getButtonTextFont(): Int {
        return buttonFontValue ?: -1
    }

    fun getTypeface(fontId: Int, resources: Resources, context: Context): Typeface? {
        return try {
            // Only fontId 0 maps to the default regular font. An id that getFont cannot resolve
            // throws, and the catch turns that into null.
            resources.getFont(if (fontId == 0) R.font.poppinsregular else fontId)
        } catch (e: Exception) {
            CommonUtils.showException(e)
            null
        }
    }

    fun getTypefaceFromAssets(context: Context, fName: String): Typeface? {
        return try {

            // Callers pass the name without ".ttf"; an empty name loads Poppins-Regular from the
            // assets fonts folder.
            val fontname =
                if (fName.isNotEmpty()) "${fName}.ttf" else "Poppins-Regular.ttf"
            Typeface.createFromAsset(context.assets, "fonts/$fontname")
        } catch (e: Exception) {
            CommonUtils.showException(e)
            null
        }

    }
}

/*
 * View helpers: scaling a hex color's alpha, loading remote images into ImageViews with Glide,
 * converting dp to pixels and reducing HTML to plain text. Each function is stateless and
 * independent of the others.
 */
package com.obvomex.baselibrary.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.widget.ImageView
import com.obvomex.baselibrary.R
import com.bumptech.glide.Glide
import kotlin.math.roundToInt

object AMSViewUtils {

    enum class ColorType {
        NORMAL, LINEAR, CIRCLE
    }

    /**
     * Unlike AMSColorUtils.adjustAlpha, this skips the '#' check, so malformed strings throw from
     * Color.parseColor. For example, "#FF0000" with 0.5 gives alpha 128.
     */
    fun adjustAlpha(colorStr: String, alpha: Float): Int {
        val parseColor = Color.parseColor(colorStr)
        val scaledAlpha = (Color.alpha(parseColor) * alpha).roundToInt()
        val red = Color.red(parseColor)
        val green = Color.green(parseColor)
        val blue = Color.blue(parseColor)
        return Color.argb(scaledAlpha, red, green, blue)
    }

    fun setImage(context: Context, url: String, image: ImageView) {
        try {
            // The placeholder is shown while loading, when the URL is null and when loading fails.
            Glide.with(context)
                .load(url)
                .placeholder(R.drawable.img_placeholder)
                .fallback(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(image)
        } catch (e: Exception) {
            CommonUtils.showException(e)
        }

    }

    fun setImageNoPlaceholder(context: Context, url: String, image: ImageView) {
        try {
            Glide.with(context)
                .load(url)
                .into(image)
        } catch (e: Exception) {
            CommonUtils.showException(e)
        }

    }

    fun getPixelsForDp(r: Resources, dp: Int): Float {
        // Multiplies by the display density, e.g. 16 dp at density 2.0 gives 32f pixels.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), r.displayMetrics
        )
    }

    /**
     * Legacy mode parses the markup and returns only its text, e.g. "<b>Hi</b>" gives "Hi".
     */
    fun String.asHtmlString(): String =
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
}

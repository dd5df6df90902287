package theme

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.graphics.ColorUtils
import model.ColorModel
import model.GradientColor
import kotlin.math.roundToInt

/**
 * App-wide button defaults that every AMSButtonView starts from: text colour, background, text
 * size and font. A host sets them from the store theme before inflating buttons.
 */
object AmsTitleBarDefaults {

    /** Its first stop is the default button text colour; null means white. */
    var colorModel: ColorModel? = null

    /** The default button background; null draws none. */
    var buttonGradient: ColorModel? = null

    /** Default button text size in sp. */
    var textSize: Float? = 16f

    /** Font resource for button text; -1 keeps the theme's typeface. */
    var fontResId: Int? = -1

    /**
     * The default button background, or null when none is set.
     */
    fun gradientModel(): ColorModel? = buttonGradient

    /**
     * The colour of [color] as an ARGB int, its position taken as opacity (1 when missing, a value
     * over 1 read as a percentage). A missing hex gives white.
     */
    fun firstColor(color: GradientColor): Int {
        val base = color.color?.let { Color.parseColor(it) } ?: Color.WHITE
        val opacity = (color.position ?: 1f).let { if (it > 1f) it / 100f else it }
        return ColorUtils.setAlphaComponent(base, (opacity * 255).roundToInt())
    }

    /** The title bar's background; null keeps the bar's own. */
    var titleGradient: ColorModel? = null

    /** Asset path of the title bar's heading font; null keeps the theme's typeface. */
    var fontPath: String? = null

    /** Height in pixels of the status-bar spacer above the title bar. */
    var statusBarHeight: Float = 0f

    /** Whether title bars use the taller (extended) height. */
    var extendedTitleBar: Boolean = false

    /** The title bar's text and icon colour: the first stop of colorModel, else white. */
    fun titleTextColor(): Int = colorModel?.colors?.firstOrNull()?.let { firstColor(it) } ?: Color.WHITE

    fun titleColorModel(): ColorModel? = titleGradient

    /** The font at the asset path, or null when there is none. */
    fun loadTypeface(context: Context, path: String?): Typeface? = path?.let { Typeface.createFromAsset(context.assets, it) }
}

package theme

import android.graphics.Color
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
}

package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSViewUtils

/** The look the library's Compose views draw in; a host sets DARK for the dark look. */
var AMS_THEME_MODE: AMSTheme.AMSThemeMode = AMSTheme.AMSThemeMode.LIGHT

/** White: the page in the light look, text and buttons in the dark look. */
val AMS_PRIMARY_LIGHT_COLOR = Color(0xFFFFFFFF)

/** Near black: text and buttons in the light look. */
val AMS_PRIMARY_DARK_COLOR = Color(0xFF1A1A1A)

/** Light grey for labels and hints in the dark look. */
val AMS_SECONDARY_LIGHT_COLOR = Color(0xFFB3B3B3)

/** Mid grey for labels and hints in the light look. */
val AMS_SECONDARY_DARK_COLOR = Color(0xFF6B6B6B)

/** The page in the dark look. */
val AMS_BACKGROUND_DARK_COLOR = Color(0xFF121212)

/** Outlines in the dark look. */
val AMS_BORDER_LIGHT_COLOR = Color(0xFFDADADA)

/** Outlines in the light look. */
val AMS_BORDER_DARK_COLOR = Color(0xFF3A3A3A)

/**
 * Parses "#RRGGBB" or "#AARRGGBB" (the "#" may be left out) into a Compose Color. Six digits give
 * an opaque colour. Any other text throws IllegalArgumentException.
 */
fun parseHexColor(hex: String): Color {
    val digits = hex.trim().removePrefix("#")
    require((digits.length == 6 || digits.length == 8) && digits.all { Character.digit(it, 16) >= 0 }) {
        "Not a #RRGGBB or #AARRGGBB colour: $hex"
    }
    val value = digits.toLong(16)
    return Color(if (digits.length == 6) value or 0xFF000000 else value)
}

/**
 * The colour to draw with: [custom] when it holds a valid hex colour (its alpha, 0 to 1, scales
 * the colour's own), else [lightShade] in the dark look and [darkShade] in the light look.
 */
fun resolveColor(lightShade: Color, darkShade: Color, custom: AMSColorItem?): Color =
    custom?.toColor() ?: modeColor(lightShade, darkShade)

/**
 * The colours of a fill: the valid stops of [custom] in order (only the first for a NORMAL, that
 * is solid, fill), else the one colour resolveColor picks for the look.
 */
fun resolveGradientColors(lightShade: Color, darkShade: Color, custom: AMSColorModel?): List<Color> {
    val stops = custom?.colorList.orEmpty().mapNotNull { it.toColor() }
    return when {
        stops.isEmpty() -> listOf(modeColor(lightShade, darkShade))
        custom?.colorType == AMSViewUtils.ColorType.NORMAL -> stops.take(1)
        else -> stops
    }
}

/**
 * A brush for [colors]: one colour paints solid, several paint a left-to-right gradient with the
 * stops evenly spread, and none paints nothing.
 */
fun toBrush(colors: List<Color>): Brush = when (colors.size) {
    0 -> SolidColor(Color.Transparent)
    1 -> SolidColor(colors[0])
    else -> Brush.horizontalGradient(colors)
}

/** The text cursor colour of input fields: the primary text colour of the current look. */
fun textFieldCursorColor(): Color = modeColor(AMS_PRIMARY_LIGHT_COLOR, AMS_PRIMARY_DARK_COLOR)

private fun modeColor(lightShade: Color, darkShade: Color): Color =
    if (AMS_THEME_MODE == AMSTheme.AMSThemeMode.DARK) lightShade else darkShade

private fun AMSColorItem.toColor(): Color? {
    val color = hex?.let { runCatching { parseHexColor(it) }.getOrNull() } ?: return null
    return color.copy(alpha = color.alpha * (alpha ?: 1f).coerceIn(0f, 1f))
}

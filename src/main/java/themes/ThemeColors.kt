package themes

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.shop.R
import theme.AMSTheme
import theme.AMS_BACKGROUND_DARK_COLOR
import theme.AMS_BORDER_DARK_COLOR
import theme.AMS_BORDER_LIGHT_COLOR
import theme.AMS_PRIMARY_DARK_COLOR
import theme.AMS_PRIMARY_LIGHT_COLOR
import theme.AMS_THEME_MODE
import theme.resolveColor
import theme.resolveGradientColors

/** The light and dark looks, as the library's payment view names them. */
object ThemeSettings {
    enum class ThemeMode { LIGHT, DARK }
}

/** The library's look (theme.AMS_THEME_MODE and its colours) under the payment view's names. */
object ThemeColors {
    val themeMode: ThemeSettings.ThemeMode
        get() = if (AMS_THEME_MODE == AMSTheme.AMSThemeMode.DARK) ThemeSettings.ThemeMode.DARK else ThemeSettings.ThemeMode.LIGHT
    val darkBorderColor = AMS_BORDER_LIGHT_COLOR
    val lightBorderColor = AMS_BORDER_DARK_COLOR
    val darkBackgroundColor = AMS_BACKGROUND_DARK_COLOR
    val lightBackgroundColor = AMS_PRIMARY_LIGHT_COLOR

    fun textColor(): Color = resolveColor(AMS_PRIMARY_LIGHT_COLOR, AMS_PRIMARY_DARK_COLOR, null)

    /** The button fill: [custom], else the theme's button colour, else the look's. */
    fun resolveButtonColor(custom: AMSColorModel?): List<Color> =
        resolveGradientColors(AMS_PRIMARY_LIGHT_COLOR, AMS_PRIMARY_DARK_COLOR, custom ?: AMSTheme.buttonBackgroundColor)

    /** The button text: [custom]'s first colour, else the theme's, else the look's page colour. */
    fun resolveTextColor(custom: AMSColorModel?): Color =
        resolveColor(AMS_PRIMARY_DARK_COLOR, AMS_PRIMARY_LIGHT_COLOR, (custom ?: AMSTheme.buttonTextColor)?.colorList?.firstOrNull())

    fun uncheckedRadioIcon(): Int =
        if (themeMode == ThemeSettings.ThemeMode.DARK) R.drawable.ic_radio_unchecked_dark else R.drawable.ic_radio_unchecked
}

/** Colour helpers of the payment view. */
object ColorUtils {
    fun toBrush(colors: List<Color>): Brush = theme.toBrush(colors)
}

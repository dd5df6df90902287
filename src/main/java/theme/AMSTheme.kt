package theme

import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSColorUtils

/**
 * The app-wide button colours of the library's Compose views and the names of the light and dark
 * looks. The colours are the button colours a host stores in AMSColorUtils; a colour whose list is
 * empty counts as not set.
 */
object AMSTheme {

    /** The theme's button background, or null when none is set. */
    val buttonBackgroundColor: AMSColorModel?
        get() = AMSColorUtils.getButtonBackgroundColor()

    /** The theme's button text colour, its first entry being the colour, or null when none is set. */
    val buttonTextColor: AMSColorModel?
        get() = AMSColorUtils.buttonCustomTextColor?.takeIf { it.colorList.isNotEmpty() }

    /** The light or the dark look. */
    enum class AMSThemeMode {
        LIGHT, DARK
    }
}

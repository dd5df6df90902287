/*
 * Composable content drawing the localized Name label in bold with the app font family, skipping
 * its group when Compose reports nothing changed.
 */
package app.shop.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import com.obvomex.shop.R
import theme.AppColorScheme

class NameTitleContent(private val screen: ComposeContext) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip the text.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Text comes from the screen's string resources, so it follows the current locale.
            k0.h5_2.b(
                screen.getString(R.string.Name), null, 0L, 0L, null, FontWeight.Bold, AppColorScheme.fontFamily, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130974
            )
        }
    }
}

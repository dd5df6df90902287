/*
 * A composable that renders the email string resource, resolved through the login fragment, as
 * bold text in the AppColorScheme font family. It resolves the string again on each recomposition.
 */
package app.shop.ui2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColorScheme
import com.obvomex.shop.R

class EmailFieldContent(private val fragment: LoginFragment) {

    @Composable
    operator fun invoke() {

        Text(fragment.getString(R.string.email), fontWeight = FontWeight.Bold, fontFamily = AppColorScheme.fontFamily)
    }
}

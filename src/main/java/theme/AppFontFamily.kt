package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.obvomex.shop.R

/** The app's text font in Compose: Axiforma, regular and bold. */
val appFontFamily = FontFamily(
    Font(R.font.axiforma_regular),
    Font(R.font.axiforma_bold, FontWeight.Bold)
)

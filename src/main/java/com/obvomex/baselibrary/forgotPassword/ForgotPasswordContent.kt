/*
 * Draws a label in a Box, tinting it from an optional hex colour and alpha, then composes the
 * caller's content in the same Box, where it stacks over the label.
 */
package com.obvomex.baselibrary.forgotPassword

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.core.graphics.ColorUtils
import com.obvomex.baselibrary.model.AMSColorItem as ColorModel
import kotlin.math.roundToInt

@Composable
fun ForgotPasswordContent(
    text: String,
    textStyle: TextStyle,
    colorState: ColorModel?,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier,
    ) {

        // Keeps the fallback color when alpha or hex is missing or cannot be parsed
        var color = Color.Black
        // Both values are needed. Alpha is a fraction scaled to the 0 to 255 range, so 0.5 gives
        // 127.5, rounded to 128.
        val alpha = colorState?.alpha
        val hex = colorState?.hex
        if (alpha != null && hex != null) {
            try {
                color = Color(
                    ColorUtils.setAlphaComponent(
                        android.graphics.Color.parseColor(hex),
                        (alpha * 255f).roundToInt()
                    )
                )
            } catch (e: Exception) {
                // A hex that parseColor rejects leaves the label black.
                e.printStackTrace()
            }
        }

        Text(
            text = text,
            style = textStyle.copy(
                color = color
            )
        )

        content()

    }
}

/*
 * Draws only the outline of a Material outlined text field and gives focused and unfocused states
 * the same colour, so focus from the shared interaction source does not change it.
 */
package com.obvomex.baselibrary.forgotPassword

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import o7.ColorModel
import v7.safeConvert

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForgotPasswordIcon(interactionSource: MutableInteractionSource, colorState: ColorModel?) {
    TextFieldDefaults.BorderBox(
        enabled = true,
        isError = false,
        interactionSource = interactionSource,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = colorState.safeConvert(),
            unfocusedBorderColor = colorState.safeConvert()
        )
    )
}

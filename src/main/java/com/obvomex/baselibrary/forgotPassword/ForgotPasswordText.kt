/*
 * Shows the model's text in the caller's style as given, and no colour from the model is applied
 * here.
 */
package com.obvomex.baselibrary.forgotPassword

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import l7.AMSForgotPasswordModel

@Composable
fun ForgotPasswordText(model: AMSForgotPasswordModel, textStyle: TextStyle) {
    Text(
        text = model.text,
        style = textStyle
    )
}

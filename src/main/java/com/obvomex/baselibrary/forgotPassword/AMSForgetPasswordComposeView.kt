/*
 * Hosts a forgot-password form. Construction inflates ams_common_layout and keeps its cv_main
 * ComposeView, and FormContent draws the screen from an AMSForgotValue. The screen is a background
 * image under a close button and a column holding a title, subtitle, outlined input and action
 * button, all coloured from the value's colour and gradient models. Typed text lives in remembered
 * Compose state. Both buttons report to the AMSForgotPasswordListener last passed to setListener,
 * and taps made before any listener is set do nothing.
 */
package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AMSColorModel
import colors.AMSGradientModel
import com.obvomex.shop.R
import forgot.AMSForgotPasswordListener
import forgot.AMSForgotValue
import utils.getBrush
import utils.getComposeColor

class AMSForgetPasswordComposeView : RelativeLayout {
    private var composeView: ComposeView? = null
    /**
     * Nullable and read with ?. on each tap, so the form renders and stays tappable without a
     * listener, and setListener may be called before or after FormContent.
     */
    private var listener: AMSForgotPasswordListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Normal, Light and Medium all resolve to the regular Axiforma file and only Bold uses the
     * bold file, so asking for Light or Medium draws the same glyphs as Normal.
     */
    private val fontFamily = FontFamily(
        Font(
            R.font.axiforma_regular, FontWeight.Normal
        ),
        Font(
            R.font.axiforma_regular, FontWeight.Light
        ), Font(
            R.font.axiforma_regular, FontWeight.Medium
        ), Font(
            R.font.axiforma_bold, FontWeight.Bold
        )
    )

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout and findViewById can reach cv_main right away.
     */
    private fun init(context: Context) {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_common_layout, this, true)

        composeView = findViewById(R.id.cv_main)
    }

    fun setListener(amsForgotListener: AMSForgotPasswordListener) {
        this.listener = amsForgotListener
    }

    /**
     * Styling is read from amsForgotValue on each composition. Only userText and interactionSource
     * are remembered across recompositions.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun FormContent(amsForgotValue: AMSForgotValue) {
        var titleColor = AMSColorModel()
        var textColor = AMSColorModel()
        var buttonBackground = AMSGradientModel()
        var buttonTextColor = AMSColorModel()
        var closeColor = AMSColorModel()
        // Remembered so typing survives recomposition; this is the value the action button later
        // sends.
        var userText by remember { mutableStateOf("") }
        // A single source is shared by the field, its decoration box and BorderBox, so the focus
        // state the field reports reaches both the label and the border styling.
        val interactionSource = remember { MutableInteractionSource() }

        // Vertical placement of the form content
        val pxAlign: Arrangement.Vertical = when (amsForgotValue.alignment) {
            "bottom" -> Arrangement.Bottom
            "up" -> Arrangement.Top
            "center" -> Arrangement.Center
            "down" -> Arrangement.Bottom
            else -> Arrangement.Center
        }

        // For example, "up" maps to Arrangement.Top and gets 24dp of top padding. "bottom",
        // "down", "center" or any other string, including a different casing such as "Up", gets
        // 0dp, and "bottom" and "down" both push the form to the bottom.
        val topAlign: Dp =
            if (pxAlign == Arrangement.Top) 24.dp else 0.dp

        // Each !! throws NullPointerException during composition if its colour or gradient is
        // null, so callers must fill in all five; the defaults created above are replaced here.
        textColor = amsForgotValue.textColor!!
        titleColor = amsForgotValue.titleColor!!
        buttonBackground = amsForgotValue.buttonBackground!!
        buttonTextColor = amsForgotValue.buttonTextColor!!
        closeColor = amsForgotValue.closeButtonColor!!

        // Layers are stacked in order: a white fill, then the background image cropped to fill the
        // screen, then the content column drawn over both.
        Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
            Image(
                painter = hk.k_2.t0(amsForgotValue.backgroundImage),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier.fillMaxSize().background(Color.Transparent)) {
                // Padding comes before size, so the 60.3dp top and 24dp end gaps lie outside the
                // 32dp circle and outside its tap area. The circle is closeColor at 10% alpha, and
                // a tap calls onBackPress.
                Box(
                    modifier = Modifier
                        .padding(top = 60.3.dp, end = 24.dp)
                        .size(32.dp)
                        .background(getComposeColor(closeColor).copy(alpha = 0.1f), CircleShape)
                        .clickable {
                            listener?.onBackPress()
                        }
                        .align(Alignment.End)
                ) {
                    // The cross is tinted with textColor, not closeColor, so closeColor affects
                    // only the faint circle behind it.
                    Image(
                        painter = painterResource(R.drawable.ic_cancel),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.Center),
                        colorFilter = ColorFilter.tint(getComposeColor(textColor))
                    )
                }
                // Takes the screen height left below the close button. pxAlign positions the
                // title, subtitle, field and button as one group, with 54dp kept free at the
                // bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 24.dp, top = topAlign, end = 24.dp, bottom = 54.dp),
                    verticalArrangement = pxAlign
                ) {
                    Text(
                        text = amsForgotValue.title,
                        color = getComposeColor(titleColor),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                    // The 20dp bottom padding sets the gap between the subtitle and the input
                    // field.
                    Text(
                        text = amsForgotValue.subtitle,
                        modifier = Modifier.padding(bottom = 20.dp),
                        color = getComposeColor(textColor),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontFamily
                    )
                    // Shared by the typed text and the field label, so both draw in textColor with
                    // the Axiforma family.
                    val textStyle = TextStyle(
                        color = getComposeColor(textColor),
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontFamily
                    )
                    // An outlined field built from BasicTextField and Material's decoration box,
                    // so the label and both border states take textColor. onValueChange is the
                    // only writer of userText. No keyboardActions are given, so the Done key never
                    // calls the listener.
                    BasicTextField(
                        value = userText,
                        onValueChange = {
                            userText = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        interactionSource = interactionSource,
                        decorationBox = { innerTextField ->
                            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                                value = userText,
                                innerTextField = {
                                    Box {
                                        Text(text = "", color = getComposeColor(textColor), style = textStyle)
                                        innerTextField()
                                    }
                                },
                                enabled = true,
                                singleLine = true,
                                visualTransformation = VisualTransformation.None,
                                interactionSource = interactionSource,
                                isError = false,
                                label = {
                                    Text(text = amsForgotValue.inputLabel, style = textStyle)
                                },
                                colors = TextFieldDefaults.textFieldColors(
                                    focusedLabelColor = getComposeColor(textColor),
                                    unfocusedLabelColor = getComposeColor(textColor)
                                ),
                                border = {
                                    TextFieldDefaults.BorderBox(
                                        enabled = true,
                                        isError = false,
                                        interactionSource = interactionSource,
                                        colors = TextFieldDefaults.outlinedTextFieldColors(
                                            focusedBorderColor = getComposeColor(textColor),
                                            unfocusedBorderColor = getComposeColor(textColor)
                                        )
                                    )
                                }
                            )
                        }
                    )
                    // The gradient is drawn inside a 6dp rounded shape. A tap sends userText to
                    // onGetJWTToken exactly as typed, with no trimming or empty check.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .background(getBrush(buttonBackground), RoundedCornerShape(6.dp))
                            .clickable {
                                listener?.onGetJWTToken(userText)
                            }
                    ) {
                        // The Box has no size of its own, so the 15dp top and bottom padding on
                        // this text sets the button's height.
                        Text(
                            text = amsForgotValue.buttonText,
                            modifier = Modifier
                                .padding(top = 15.dp, bottom = 15.dp)
                                .align(Alignment.Center),
                            color = getComposeColor(buttonTextColor),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily
                        )
                    }
                }
            }
        }
    }
}

/*
 * Shows a full-screen consent prompt in Jetpack Compose inside a RelativeLayout: a background
 * image, a title, a description, and accept and decline buttons. The constructor inflates
 * ams_common_layout and keeps its ComposeView. setConsentData stores the data and sets Content as
 * that view's content, so nothing is drawn until it is called. Click handlers read consentListener
 * only when a click happens, so setConsentListener may come before or after setConsentData;
 * without a listener, clicks do nothing.
 */
package com.obvomex.baselibrary.consentview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.obvomex.shop.R
import consent.AmsListener
import consent.ConsentData
import extensions.pressEffect
import model.GradientColor
import theme.AppColorScheme
import theme.GradientRenderer
import utils.DimensionUtils

class AMSConsentComposeView : RelativeLayout {
    private var consentListener: AmsListener? = null
    /**
     * The title and description texts read this stored copy rather than Content's parameter;
     * setConsentData sets both at once.
     */
    private var consentData: ConsentData? = null
    private var composeView: ComposeView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFitsSystemWindows = true
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.ams_common_layout, this, true)
        composeView = findViewById(R.id.cv_main)
    }

    /**
     * Each call replaces the composition's content with a new Content for the given data.
     */
    fun setConsentData(consentData: ConsentData){
        this.consentData  = consentData
        composeView?.setContent { Content(consentData) }
    }

    fun setConsentListener(amsListener: AmsListener) {
        this.consentListener = amsListener
    }

    /**
     * The text styles are built when the view is constructed, so a later change to
     * AppColorScheme.fontFamily does not reach an existing view.
     */
    val titleStyle = TextStyle(
        fontSize = DimensionUtils.toSp(24),
        fontWeight = FontWeight.Medium,
        fontFamily = AppColorScheme.fontFamily
    )

    val descriptionStyle = TextStyle(
        fontSize = DimensionUtils.toSp(14),
        fontWeight = FontWeight.Normal,
        fontFamily = AppColorScheme.fontFamily
    )


    val buttonStyle = TextStyle(
        fontSize = DimensionUtils.toSp(16),
        fontWeight = FontWeight.Normal,
        fontFamily = AppColorScheme.fontFamily
    )

    @Composable
    fun Content(consentData: ConsentData) {

        // Any alignment other than "up", "down" or "bottom", including null, centres the column.
        // For example, "bottom" places it at the bottom edge, inside the 70 dp vertical padding.
        val alignment = when (consentData.alignment) {
            "up" -> Alignment.TopCenter
            "down", "bottom" -> Alignment.BottomCenter
            else -> Alignment.Center
        }

        // These four holders carry colour and position pairs: title holds the button text colour,
        // description the button colour, card the title colour and cta the description colour. The
        // texts and buttons below choose among them by that content.
        val title = GradientColor()
        val description = GradientColor()
        val card = GradientColor()
        val cta = GradientColor()

        title.color = consentData.buttonTextColor
        title.position = consentData.buttonTextColorPosition
        description.color = consentData.buttonColor
        description.position = consentData.buttonColorPosition
        card.color = consentData.titleColor
        card.position = consentData.titleColorPosition
        cta.color = consentData.descriptionColor
        cta.position = consentData.descriptionColorPosition

        val titleText = consentData.primaryButtonText
        val descText = consentData.secondaryButtonText
        val imageUrl = consentData.imageUrl

        // The white fill shows only where the cropped image does not cover, such as before the
        // image has loaded.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment)
                    .padding(horizontal = 0.dp, vertical = 70.dp)
            ) {

                // The title is coloured from card, which holds titleColor.
                Text(
                    text = this@AMSConsentComposeView.consentData?.title.toString(),
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    color = parseColorOrUnspecified(card.color),
                    textAlign = TextAlign.Center,
                    style = titleStyle
                )

                // The description text uses cta, which holds descriptionColor.
                Text(
                    text = this@AMSConsentComposeView.consentData?.description.toString(),
                    modifier = Modifier
                        .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 20.dp)
                        .fillMaxWidth(),
                    color = parseColorOrUnspecified(cta.color),
                    textAlign = TextAlign.Center,
                    style = descriptionStyle
                )

                // The accept button is filled with the button colour held in description and calls
                // onAccept. Its label takes the button text colour held in title.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp, end = 24.dp, bottom = 0.dp)
                        .pressEffect()
                        .clickable { consentListener?.onAccept() }
                        .background(
                            GradientRenderer.toComposeColor(description),
                            RoundedCornerShape(6.dp)
                        )
                ) {
                    Text(
                        text = titleText,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 13.dp, end = 0.dp, bottom = 13.dp)
                            .align(Alignment.Center),
                        color = parseColorOrUnspecified(title.color),
                        style = buttonStyle
                    )
                }

                // Secondary button uses the primary button color at low opacity
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 0.dp)
                        .pressEffect()
                        .background(
                            GradientRenderer.toComposeColor(description).copy(alpha = 0.1f),
                            RoundedCornerShape(6.dp)
                        )
                        .clickable { consentListener?.onDecline() }
                ) {
                    // The decline label reuses the description colour and style rather than the
                    // button text colour.
                    Text(
                        text = descText,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 13.dp, end = 0.dp, bottom = 13.dp)
                            .align(Alignment.Center),
                        color = parseColorOrUnspecified(cta.color),
                        style = descriptionStyle
                    )
                }
            }
        }
    }


    /**
     * A null or empty string gives Color.Unspecified, so Text falls back to its style colour.
     * Otherwise parseColor reads strings such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on anything it cannot parse.
     */
    private fun parseColorOrUnspecified(color: String?): Color =
        if (color.isNullOrEmpty()) Color.Unspecified
        else Color(android.graphics.Color.parseColor(color))

    companion object {
        const val DEFAULT_INDEX = 0

    }

}

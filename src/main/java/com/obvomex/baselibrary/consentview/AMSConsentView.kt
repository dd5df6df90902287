/*
 * Builds a consent screen as a RelativeLayout: it inflates a fixed layout, finds the heading,
 * consent text, accept button, close ComposeView, container and background image, and forwards
 * accept and close taps to an optional listener. Both constructors call initView, so every setter
 * can rely on the child views being looked up; they dereference them with !!, so the inflated
 * layout must contain each id. The close button has no drawn content until setCloseButtonText
 * fills the ComposeView. Taps made before setConsentListener run no callback because every call
 * goes through a null-safe listener reference.
 */
package com.obvomex.baselibrary.consentview

import android.content.Context
import android.graphics.Color as AndroidColor
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.consentview.AMSConsent.consentTextAlign
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.model.AMSColorModel
import com.obvomex.baselibrary.utils.AMSColorUtils
import com.obvomex.baselibrary.utils.AMSViewUtils


class AMSConsentView : RelativeLayout,AMSConsent {

    /**
     * Child views looked up in initView; they stay null only if the inflated layout lacks the
     * matching id.
     */
    private var consentText: TextView? = null
    private var headingText: TextView? = null
    private var btnAccept: AMSButtonView? = null
    private var btnClose: ComposeView? = null
    private var backImage: ImageView? = null

    private var relTop: RelativeLayout? = null

    /**
     * Kept so setBackgroundImage has a context to pass to the image loader.
     */
    private var appContext: Context? = null
    private var amsConsentListener: AMSConsentViewListener? = null

    /**
     * Alpha on the 0..255 scale applied to the close button text, so that text is always fully
     * opaque whatever alpha its color model carries.
     */
    val alphas = 255f

    /**
     * Maps weights to font files; FontWeight.Bold resolves to the semibold file, so bold text
     * renders as semibold.
     */
    val firaSansFamily = FontFamily(
        Font(R.font.poppinslight, weight = FontWeight.Light),
        Font(R.font.poppinsregular, weight = FontWeight.Normal),
        Font(R.font.poppinsmedium, weight = FontWeight.Medium),
        Font(R.font.poppinssemibold, weight = FontWeight.Bold),
    )

    /**
     * Only h1 is customised (14sp, normal weight); the close button text uses it as its style.
     */
    val fontStyle = Typography(
        h1 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = firaSansFamily
        ),
    )
    constructor(context: Context) : super(context) {

        appContext = context

        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {


        appContext = context
        initView(context)
    }

    /**
     * Replaces any earlier listener, so only one receiver gets callbacks.
     */
    override fun setConsentListener(amsListener: AMSConsentViewListener) {
        this.amsConsentListener = amsListener
    }



    /**
     * Inflating with attachToRoot true must come before the findViewById calls, otherwise every
     * lookup returns null.
     */
    private fun initView(context: Context) {

        this.fitsSystemWindows = true;

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_consentview, this, true)

        consentText = findViewById(R.id.consent_text)
        headingText = findViewById(R.id.heading_text)
        btnAccept = findViewById(R.id.btn_accept)
        btnClose = findViewById(R.id.btn_cancel)


        relTop = findViewById(R.id.rel_top)
        backImage = findViewById(R.id.backgroundImage)

        val paramRel_top = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Margins are in raw pixels (200 top, 150 bottom), so their on-screen size varies with
        // screen density; CENTER_VERTICAL makes the initial placement match the CENTER alignment.
        paramRel_top.setMargins(0, 200, 0, 150)
        paramRel_top.addRule(RelativeLayout.CENTER_VERTICAL, 1)
        relTop!!.layoutParams = paramRel_top
        btnAccept!!.setOnClickListener {

            amsConsentListener?.onAcceptBtnClick()


        }
        // Calls the same close callback as the clickable modifier set in setCloseButtonText.
        btnClose!!.setOnClickListener {

            amsConsentListener?.onCloseBtnClick()


        }
        // Default label and size; setAcceptButtonText with an empty title keeps this label.
        btnAccept!!.createButtonView("ACCEPT")
        btnAccept!!.setTextSize(16.0f)


    }

    /**
     * The one-argument overloads pass a null color, which changes only the text and keeps the
     * current color.
     */
    override fun setHeadingText(msg: String) {
        setHeadingText(msg, null)
    }

    override fun setConsentText(msg: String) {
        setConsentText(msg, null)
    }

    override fun setHeadingText(msg: String, colorType: AMSColorModel?) {
        headingText!!.text = msg
        if (colorType != null) {
            headingText!!.setTextColor(AMSColorUtils.getCustomColorInt(colorType))
        }
    }

    override fun setConsentText(msg: String, colorType: AMSColorModel?) {
        consentText!!.text = msg
        if (colorType != null) {
            consentText!!.setTextColor(AMSColorUtils.getCustomColorInt(colorType))
        }
    }

    /**
     * Each branch builds new LayoutParams instead of editing the old ones, so the earlier vertical
     * rule is dropped and TOP, CENTER and BOTTOM never combine; all three keep the same pixel
     * margins.
     */
    override fun setConsentTextAlignment(align: consentTextAlign) {
        when (align) {
            consentTextAlign.TOP -> {
                    val paramRel_top = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    paramRel_top.setMargins(0, 200, 0, 150)
                paramRel_top.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1)
                    relTop!!.layoutParams = paramRel_top

            }
            consentTextAlign.CENTER -> {
                val paramRel_top = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                paramRel_top.setMargins(0, 200, 0, 150)
                paramRel_top.addRule(RelativeLayout.CENTER_VERTICAL, 1)
                relTop!!.layoutParams = paramRel_top
            }
            consentTextAlign.BOTTOM -> {
                val paramRel_top = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                paramRel_top.setMargins(0, 200, 0, 150)
                paramRel_top.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1)
                relTop!!.layoutParams = paramRel_top
            }
            else -> {}
        }
    }

    /**
     * An empty title leaves the current label in place, but the color is applied in every case.
     */
    override fun setAcceptButtonText(title: String, colorType: AMSColorModel) {
        if (title.isNotEmpty()) {
            btnAccept!!.createButtonView(title)

        }
        btnAccept!!.setTextColor(AMSColorUtils.getCustomColorInt(colorType))


    }

    override fun setCloseButtonText(
        title: String, colorType: AMSColorModel, colorBackground: AMSColorModel

    ) {


        // Reads the first hex of each color model; a missing list or entry throws through !!, and
        // parseColor throws on a malformed hex string.
        val textColors =
            ColorUtils.setAlphaComponent(
                AndroidColor.parseColor(colorType.colorList?.get(0)?.hex!!),
                Math.round(alphas)
            )

        // Background alpha is stored as 0..1 and scaled to 0..255; fully opaque when missing
        val backColors =
            ColorUtils.setAlphaComponent(AndroidColor.parseColor(colorBackground.colorList?.get(0)?.hex!!),
                Math.round(colorBackground.colorList?.get(0)?.alpha?.times(255f) ?: 255f))


        // setContent replaces any earlier content, so each call redraws the button with the latest
        // title and colors.
        btnClose!!.setContent {


            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Two spaces of padding on each side widen the pill; the text stays on one line,
                // is ellipsized when too long, and is at least 110dp wide.
                Text(text = "  $title  ",
                    modifier = Modifier
                        .clip(RoundedCornerShape(25.dp))
                        .background(Color(backColors))
                        .widthIn(min = 110.dp)
                        .padding(5.dp)
                        .clickable {

                            amsConsentListener?.onCloseBtnClick()
                        },
                    color = Color(textColors),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,

                    maxLines = 1,
                    style = fontStyle.h1)
            }

        }









    }
    override fun setCloseButtonBackground(colorType: AMSColorModel,  isRound: Float){

    }
    /**
     * Loads the URL into the background image through the shared helper, using the context stored
     * by the constructor.
     */
    override fun setBackgroundImage(imageUrl: String) {

        AMSViewUtils.setImageNoPlaceholder(appContext!!, imageUrl, backImage!!)

    }

     /**
      * Passes the color model and the isRound value straight to the accept button, which applies
      * the background itself.
      */
     override fun setAcceptButtonBackground(colorType: AMSColorModel, isRound: Float) {

        if (btnAccept != null) {
            btnAccept!!.setButtonBackgroundColor(colorType, isRound)
        }


    }

}

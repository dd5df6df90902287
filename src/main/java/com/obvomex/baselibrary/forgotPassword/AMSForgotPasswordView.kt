/*
 * Builds a forgot-password form as a RelativeLayout: the constructor inflates the layout, binds
 * its child views and wires the continue button and cancel card to a listener set later through
 * setListener. setModel then places the form container at the top, bottom or centre and recolours
 * the views from whichever colour fields the model sets. It does this in two passes, and the
 * second pass overwrites anything the first set on the same view.
 */
package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.shop.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import l7.AMSForgotListener
import l7.AMSForgotPasswordModel
import v7.LoginViewStyles.LoginLayoutPosition

class AMSForgotPasswordView : RelativeLayout {

    /**
     * Kept from the constructor and used only to read display metrics when converting dp margins
     * to pixels.
     */
    private val appContext: Context?
    private var listener: AMSForgotListener? = null

    private lateinit var ivCancel: ImageView
    private lateinit var rlBackgroundOpacity: RelativeLayout
    private lateinit var rlMainContainer: RelativeLayout
    private lateinit var cvCancel: CardView
    private lateinit var tvForgotLabel: TextView
    private lateinit var tvForgotMessage: TextView
    private lateinit var tilEmail: TextInputLayout
    private lateinit var etEmail: TextInputEditText
    private lateinit var btnContinue: AMSButtonView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        appContext = context

        this.fitsSystemWindows = true

        val layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view as root makes the inflated children part of this layout, which
        // the findViewById calls below depend on.
        layoutInflater.inflate(R.layout.ams_forgot_password_view, this, true)

        val ivBackground: ImageView = findViewById(R.id.iv_background)
        ivCancel = findViewById(R.id.iv_cancel)

        rlBackgroundOpacity = findViewById(R.id.rl_background_opacity)
        rlMainContainer = findViewById(R.id.rl_main_container)

        cvCancel = findViewById(R.id.cv_cancel)
        tvForgotLabel = findViewById(R.id.tv_forgot_label)
        tvForgotMessage = findViewById(R.id.tv_forgot_message)
        tilEmail = findViewById(R.id.til_email)
        etEmail = findViewById(R.id.et_email)
        btnContinue = findViewById(R.id.btn_continue)
        btnContinue.setText(context.getString(R.string.forgot_password_continue))

        btnContinue.setOnClickListener {
            if (etEmail.text.toString().trim().length == 0) {
                listener?.validateEmail(false)
            } else {
                listener?.validateEmail(true)

                listener?.submit(etEmail.text.toString().trim())
            }
        }

        cvCancel.setOnClickListener {
            listener?.onClose()
        }
    }

    private fun setLayoutPosition(layoutPosition: LoginLayoutPosition?) {
        val params =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // A null or unrecognised position falls to the else branch and centres the container just
        // like CENTER.
        when (layoutPosition) {
            LoginLayoutPosition.TOP -> {
                params.addRule(BELOW, cvCancel.getId())
                // Places the container under the cancel card with a 36dp top margin. At a display
                // density of 2.0 that is 72 pixels, with toInt truncating any fraction.
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    36f,
                    appContext!!.resources.displayMetrics
                ).toInt()
                params.setMargins(0, px, 0, 0)
            }
            LoginLayoutPosition.BOTTOM -> {
                // Pins the container to the parent's bottom edge with a 50dp bottom margin instead
                // of placing it relative to the cancel card.
                params.addRule(ALIGN_PARENT_BOTTOM)
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    50f,
                    appContext!!.resources.displayMetrics
                ).toInt()
                params.setMargins(0, 0, 0, px)
            }
            LoginLayoutPosition.CENTER -> {
                params.addRule(CENTER_IN_PARENT, TRUE)
            }
            else -> {
                params.addRule(CENTER_IN_PARENT, TRUE)
            }
        }

        rlMainContainer.setLayoutParams(params)
    }

    private fun setNewColors(model: AMSForgotPasswordModel) {

        model.buttonTextColor?.hex?.let { btnContinue.setTextColor(Color.parseColor(it)) }

        // Button background and cancel card tint
        if (model.buttonGradient != null &&
            model.buttonGradient?.colors?.get(0) != null
        ) {

            // Only the first gradient stop is used here, as a flat tint for the button and, with
            // an added alpha prefix, for the cancel card.
            val colorModel =
                model.buttonGradient?.colors?.get(0)

            btnContinue.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorModel?.color)))
            // The stop's position, a fraction, becomes the drawable alpha in the 0 to 255 range,
            // so 0.5 gives 127.5, truncated to 127.
            colorModel?.position?.let { btnContinue.background.alpha = (it * 255).toInt() }
            // For a six-digit value such as #336699 the replace yields #1A336699, which parseColor
            // reads as an eight-digit ARGB colour.
            cvCancel.setCardBackgroundColor(
                ColorStateList.valueOf(
                    Color.parseColor(
                        colorModel?.color?.replace(
                            "#",
                            "#1A"
                        )
                    )
                )
            )
        }

        model.buttonGradient?.let {
            btnContinue.applyGradient(it, 5f)
        }

        // Message, hint and outline colors
        model.messageColor?.hex?.let { successColor ->
            val successColorInt: Int = Color.parseColor(successColor)
            tvForgotMessage.setTextColor(successColorInt)
            tilEmail.setDefaultHintTextColor(ColorStateList.valueOf(successColorInt))
            tilEmail.setBoxStrokeColorStateList(ColorStateList.valueOf(successColorInt))
            etEmail.setHintTextColor(successColorInt)
            ivCancel.setColorFilter(successColorInt, PorterDuff.Mode.SRC_IN)
            etEmail.backgroundTintList = ColorStateList.valueOf(successColorInt)
        }
        // Label and input text colors
        model.labelColor?.hex?.let { color ->
            val colorInt: Int = Color.parseColor(color)
            tvForgotLabel.setTextColor(colorInt)
            etEmail.setTextColor(colorInt)
        }
    }

    private fun setOldColors(model: AMSForgotPasswordModel) {

        // An opacity colour that is present makes the overlay visible, and when it has no alpha
        // the overlay is fully transparent.
        model.backgroundOpacityColor?.let {
            rlBackgroundOpacity.visibility = View.VISIBLE
            it.hex?.let { hex -> rlBackgroundOpacity.setBackgroundColor(Color.parseColor(hex)) }
            rlBackgroundOpacity.alpha = it.alpha ?: 0f
        }

        model.oldLabelColor?.hex?.let {
            tvForgotLabel.setTextColor(Color.parseColor(it))
        }

        model.oldEmailColor?.hex?.let {
            val color = Color.parseColor(it)
            tilEmail.setDefaultHintTextColor(ColorStateList.valueOf(color))
            etEmail.setHintTextColor(color)
            tilEmail.setBoxStrokeColor(color)
            // Uses the same alpha prefix as the cancel card in setNewColors, but with 4D, so
            // #336699 becomes #4D336699. It replaces that earlier card colour.
            cvCancel.setCardBackgroundColor(
                ColorStateList.valueOf(
                    Color.parseColor(
                        it.replace(
                            "#",
                            "#4D"
                        )
                    )
                )
            )
            etEmail.setBackgroundTintList(ColorStateList.valueOf(color))
            etEmail.setBackgroundTintList(ColorStateList.valueOf(color))
            ivCancel.setImageTintList(ColorStateList.valueOf(color))
        }

        model.oldMessageColor?.hex?.let {
            val color = Color.parseColor(it)
            // Runs after setNewColors, so when both are set this message colour replaces the label
            // colour given to the input text.
            etEmail.setTextColor(color)
            tvForgotMessage.setTextColor(color)
        }

        model.buttonTextColor?.hex?.let {
            btnContinue.setTextColor(Color.parseColor(it))
        }

        model.buttonGradient?.let {
            btnContinue.applyGradient(it, 5f)
        }
    }

    /**
     * Applies the model's form position and colours; only the colours it sets are applied.
     */
    fun setModel(model: AMSForgotPasswordModel) {
        // Order matters because setOldColors runs last. Where both passes colour the same view,
        // such as the label text, input text or cancel card, its value wins.
        setLayoutPosition(model.layoutPosition)
        setNewColors(model)
        setOldColors(model)
    }

    fun setListener(amsForgotListener: AMSForgotListener) {
        listener = amsForgotListener
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}

/*
 * Shows a configurable login screen as a RelativeLayout that inflates its own layout, caches its
 * child views, and reports user actions to a LoginListener. bindLoginData stores a LoginConfig and
 * styles the views in one of two themes, chosen by showBackgroundOpacity, then sets the social
 * buttons' visibility and shape. The continue button runs a two-step flow. The first tap either
 * reports success with the entered text alone or switches to a password step through
 * setPasswordStep, and a tap in that step reports both text and password. passwordStepActive
 * decides what continue and cancel do, and resetToEmailStep returns to the first step. listener
 * must be assigned before any tap reaches it, and until bindLoginData runs, the first continue tap
 * does nothing.
 */
package com.obvomex.baselibrary.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group

import coil.load

import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.shop.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import common.FontUtils
import common.LoginOptions.LoginLayoutPosition
import common.LoginOptions.SocialIconShape

import app.ui.LoginConfig
import app.ui.LoginListener
import app.ui.PrivacyLinkSpan
import app.ui.TermsLinkSpan

/**
 * Uses the two-argument constructor that XML inflation calls. init inflates ams_login_view into
 * this layout and wires every click handler, so the handlers exist before bindLoginData supplies
 * any config.
 */
class AMSLoginView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Nullable copy of the constructor context, read only by the font lookup in bindLoginData.
     */
    private val mContext: Context? = context

    /**
     * Receives every user action. It is lateinit, so a tap on continue, forgot password, cancel,
     * Google or Facebook before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var listener: LoginListener
    /**
     * Null until bindLoginData runs. Handlers read it with safe calls, so before binding the
     * scheme-based callbacks receive empty strings and the first continue tap does nothing.
     */
    private var loginData: LoginConfig? = null


    // Manually declare all views
    private lateinit var backgroundOpacityLayout: RelativeLayout
    private lateinit var mainContainer: RelativeLayout
    private lateinit var cancelCard: CardView
    private lateinit var googleCard: MaterialCardView
    private lateinit var facebookCard: MaterialCardView
    private lateinit var cancelIcon: ImageView
    private lateinit var logoImage: ImageView
    private lateinit var welcomeText: TextView
    private lateinit var forgotPasswordText: TextView
    private lateinit var orText: TextView
    private lateinit var googleText: TextView
    private lateinit var facebookText: TextView
    private lateinit var tncText: TextView
    private lateinit var emailLayout: TextInputLayout
    private lateinit var passwordLayout: TextInputLayout
    private lateinit var emailInput: TextInputEditText
    private lateinit var passwordInput: TextInputEditText
    private lateinit var continueButton: AMSButtonView
    private lateinit var orLeftView: View
    private lateinit var orRightView: View
    private lateinit var orGroup: Group
    private lateinit var emailGroup: Group
    private lateinit var socialLoginsLayout: LinearLayout
    private lateinit var backgroundImage: ImageView
    /**
     * Set only by setPasswordStep(true), from showTnc. setLayoutPosition reads it together with
     * tncText's visibility to decide whether the bottom positions sit above the terms text.
     */
    var tncEnabled = false

    var emailFocusLocked: Boolean = false
    /**
     * True while the password step is shown. Continue then reports email plus password, and cancel
     * returns to the email step instead of dismissing.
     */
    var passwordStepActive: Boolean = false
    /**
     * Hides the password field and the terms text, unlocks the email input, then re-applies the
     * layout position. It also clears passwordStepActive.
     */
    private fun resetToEmailStep() {
        emailFocusLocked = false
        passwordStepActive = false

        passwordLayout.visibility = View.GONE
        forgotPasswordText.visibility = View.GONE

        // ✅ Re-enable email input interactions
        emailInput.focusable = View.FOCUSABLE
        emailInput.isFocusableInTouchMode = true
        emailInput.isClickable = true
        emailInput.requestFocus()

        tncText.visibility = View.GONE

        // tncText was hidden just above, so a BOTTOM or BOTTOM_CENTER position falls back to the
        // parent's bottom here even if tncEnabled is still true.
        setLayoutPosition(loginData?.layoutPosition)
    }


    init {
        this.fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below resolve against them.
        inflater.inflate(R.layout.ams_login_view, this, true)
        backgroundOpacityLayout = findViewById(R.id.rl_background_opacity)
        mainContainer = findViewById(R.id.rl_main_container)
        cancelCard = findViewById(R.id.cv_cancel)
        googleCard = findViewById(R.id.mcv_google)
        facebookCard = findViewById(R.id.mcv_facebook)
        cancelIcon = findViewById(R.id.iv_cancel)
        logoImage = findViewById(R.id.iv_logo)
        welcomeText = findViewById(R.id.tv_welcome)
        forgotPasswordText = findViewById(R.id.tv_forgot)
        orText = findViewById(R.id.tv_or)
        googleText = findViewById(R.id.tv_google)
        facebookText = findViewById(R.id.tv_facebook)
        tncText = findViewById(R.id.tv_tnc)
        emailLayout = findViewById(R.id.til_email)
        passwordLayout = findViewById(R.id.til_password)
        emailInput = findViewById(R.id.et_email)
        passwordInput = findViewById(R.id.et_password)
        continueButton = findViewById(R.id.btn_continue)
        orLeftView = findViewById(R.id.view_or_left)
        orRightView = findViewById(R.id.view_or_right)
        orGroup = findViewById(R.id.group_or)
        emailGroup = findViewById(R.id.group_email)
        val loginParent = findViewById<LinearLayout>(R.id.ll_login_parent)
        // ✅ Initialize views for social login alignment
        socialLoginsLayout = findViewById(R.id.ll_social_logins)
        val googleLayout = findViewById<LinearLayout>(R.id.ll_google)
        val facebookLayout = findViewById<LinearLayout>(R.id.ll_facebook)

        backgroundImage = findViewById(R.id.iv_background)


        // ---------------- LISTENERS ----------------
        continueButton.setOnClickListener {
            // First step when passwordStepActive is false. With no bound config, the let block is
            // skipped and the tap has no effect.
            if (!passwordStepActive) {
                loginData?.let {
                    val schemeSelected = emailInput.text?.toString() ?: ""


                    // Only an explicit false skips the password step. For example,
                    // passwordLoginEnabled null with an onPasswordStepShown callback present still
                    // goes to the else branch. A missing callback alone is also enough to log in
                    // at once.
                    if (loginData?.passwordLoginEnabled == false || it.onPasswordStepShown == null) {
                        // No password step needed — login immediately
                        listener.onLoginSuccess(
                            schemeUsername = schemeSelected,
                            schemePassword = null,
                            action = "onLoginSuccess"
                        )
                    } else {
                        // Password step required — enable UI and call callback
                        passwordStepActive = true

                        // passwordStepActive is set before this post runs, so a second tap landing
                        // before the posted block already takes the password branch. The posted
                        // block shows the password field, clears any old password and focuses it,
                        // and only then hands the entered text to onPasswordStepShown.
                        Handler(Looper.getMainLooper()).post {
                            setPasswordStep(true)
                            passwordInput.text?.clear()
                            passwordInput.requestLayout()
                            passwordInput.requestFocus()

                            // ✅ Call onPasswordStepShown after UI updates
                            it.onPasswordStepShown?.invoke(schemeSelected)
                        }
                    }
                }
            } else {

                // Second step: reports the email text and the password with the action
                // onPasswordNext. A field with no text is sent as an empty string.
                val schemeSelected = emailInput.text?.toString() ?: ""
                val passwordEntered = passwordInput.text?.toString() ?: ""
                listener.onLoginSuccess(schemeSelected, passwordEntered, "onPasswordNext")
            }
        }



        // The email field's end icon passes the entered text and the listener to the config's
        // onEmailNext. With no config, or no callback, nothing happens.
        emailLayout.setEndIconOnClickListener {
            val emailEntered = emailInput.text?.toString() ?: ""
            loginData?.onEmailNext?.invoke(emailEntered, listener)
        }



        forgotPasswordText.setOnClickListener {
            // Resets to the email step first, then reports the config's scheme with a null
            // password and forgotPassword as the action. Both fall back to empty strings before
            // binding.
            resetToEmailStep()
            listener.onLoginSuccess(loginData?.scheme ?: "", null, loginData?.forgotPassword ?: "")
        }


        cancelCard.setOnClickListener {
            // On the email step this closes the host and reports onDismiss. On the password step
            // it reports onCancel with the scheme, then resets to the email step, keeping the
            // typed email.
            if (!passwordStepActive) {
                // First screen: cancel login/dialog
                (context as? Activity)?.finish()
                listener.onDismiss()
            } else {
                // Second step: go back to username step
                listener.onCancel(loginData?.scheme ?: "")
                resetToEmailStep()
            }
        }

        googleCard.setOnClickListener {
            // Google passes an empty string, and Facebook passes no argument.
            listener.onGoogleClick("")
        }

        facebookCard.setOnClickListener {
            listener.onFacebookClick()
        }


    }

    /**
     * Builds fresh MATCH_PARENT by WRAP_CONTENT params on each call, so rules from an earlier call
     * are dropped rather than accumulated. CENTER, null and any other value centre the container,
     * and TOP_CENTER places it below the cancel card.
     */
    private fun setLayoutPosition(position: LoginLayoutPosition?) {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        when (position) {
            LoginLayoutPosition.CENTER -> {
                params.addRule(CENTER_IN_PARENT)
            }

            LoginLayoutPosition.TOP_CENTER -> {
                params.addRule(BELOW, cancelCard.id)
            }

            LoginLayoutPosition.BOTTOM -> {
                // BOTTOM and BOTTOM_CENTER resolve the same way. The container sits above tncText
                // only when tncEnabled is true and tncText is VISIBLE, and otherwise against the
                // parent's bottom.
                if (!tncEnabled) {
                    params.addRule(ALIGN_PARENT_BOTTOM)
                } else {
                    if (tncText.visibility == VISIBLE) {

                        params.addRule(ABOVE, tncText.id)
                    } else {
                        params.addRule(ALIGN_PARENT_BOTTOM)
                    }
                }
            }

            LoginLayoutPosition.BOTTOM_CENTER -> {
                if (tncEnabled) {
                    if (tncText.visibility == VISIBLE)
                        params.addRule(ABOVE, tncText.id)
                    else params.addRule(ALIGN_PARENT_BOTTOM)
                } else
                    params.addRule(ALIGN_PARENT_BOTTOM)
            }

            else -> {
                params.addRule(CENTER_IN_PARENT)
            }
        }

        // Assigning layoutParams requests a new layout, so the move takes effect on the next
        // layout pass.
        mainContainer.layoutParams = params
    }


    // Set visibility of social icon buttons
    private fun setSocialIconButtonsVisibility(config: LoginConfig) {
        // Each flag maps straight to VISIBLE or GONE. The two Groups pass that visibility on to
        // every view they reference.
        googleCard.visibility = if (config.showGoogleLogin) VISIBLE else GONE
        facebookCard.visibility = if (config.showFacebookLogin) VISIBLE else GONE
        emailGroup.visibility = if (config.showEmailGroup) VISIBLE else GONE
        orGroup.visibility = if (config.showOrGroup) VISIBLE else GONE
    }

    // Centralized handler for setting the shape of social icon buttons
    private fun setSocialIconShape(shape: SocialIconShape?) {
        // FULL and BORDER_RADIUS hide the labels and narrow the row. NONE and the default case
        // show the labels. FULL and the default use a 30dp corner radius, while the others use
        // 6dp.
        when (shape) {
            SocialIconShape.FULL -> {
                // Set side margins for the social logins row
                val marginPx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108f, context?.resources?.displayMetrics)
                        .toInt()
                val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.setMargins(marginPx, 0, marginPx, 0)
                socialLoginsLayout.layoutParams = params

                // Set radius for full circle
                googleCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    context?.resources?.displayMetrics
                )
                facebookCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    context?.resources?.displayMetrics
                )

                // Ensure text is hidden
                googleText.visibility = GONE
                facebookText.visibility = GONE
            }

            SocialIconShape.BORDER_RADIUS -> {
                // Set side margins for the social logins row
                val marginPx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108f, context?.resources?.displayMetrics)
                        .toInt()
                val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.setMargins(marginPx, 0, marginPx, 0)
                socialLoginsLayout.layoutParams = params

                // Set radius for rounded corners
                googleCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    context?.resources?.displayMetrics
                )
                facebookCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    context?.resources?.displayMetrics
                )

                // Ensure text is hidden
                googleText.visibility = GONE
                facebookText.visibility = GONE
            }

            // NONE and the default leave the row's margins untouched, so margins set by an earlier
            // FULL or BORDER_RADIUS bind remain if a later bind changes the shape.
            SocialIconShape.NONE -> {
                // Show text and set radius for rounded corners
                googleText.visibility = VISIBLE
                facebookText.visibility = VISIBLE
                googleCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    context?.resources?.displayMetrics
                )
                facebookCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    context?.resources?.displayMetrics
                )
            }

            else -> {
                // Default to CIRCLE behavior
                googleText.visibility = VISIBLE
                facebookText.visibility = VISIBLE
                googleCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    context?.resources?.displayMetrics
                )
                facebookCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    context?.resources?.displayMetrics
                )
            }
        }
    }

    /**
     * Locks the email field on every call, whatever b is. b selects which hint the password field
     * gets and whether the terms and forgot-password texts show. The password field becomes
     * visible in both cases.
     */
    fun setPasswordStep(b: Boolean) {
        emailFocusLocked = true
        passwordStepActive = b

        emailInput.focusable = View.NOT_FOCUSABLE
        emailInput.isFocusableInTouchMode = false
        emailInput.isClickable = false
        if (b) {
            // tncEnabled is refreshed here, so setLayoutPosition's bottom rules follow the current
            // config's showTnc.
            tncEnabled = loginData?.showTnc == true
            if (loginData?.showTnc == true) {
                tncText.visibility = VISIBLE
                // Assigning text replaces the old content before the appends, so repeated calls do
                // not stack terms text. For example, prefix "Agree to", terms "Terms", middle
                // "and" and privacy "Privacy" give "Agree to", a new line, then "Terms and
                // Privacy", with only the two link words carrying spans.
                tncText.text = loginData?.tncPrefix ?: ""
                val termsSpan = SpannableString(loginData?.tncTermsText ?: "")
                // Each span covers its whole string and receives this view. EXCLUSIVE_EXCLUSIVE
                // keeps the span from growing over text appended right after it.
                termsSpan.setSpan(TermsLinkSpan(this), 0, termsSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tncText.append("\n")
                tncText.append(termsSpan)
                tncText.append(" ${loginData?.tncMiddleText ?: ""} ")
                val privacySpan = SpannableString(loginData?.tncPrivacyText ?: "")
                privacySpan.setSpan(PrivacyLinkSpan(this), 0, privacySpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tncText.append(privacySpan)
                // LinkMovementMethod lets the spans receive taps, and the transparent highlight
                // removes the coloured box shown while a link is pressed.
                tncText.movementMethod = LinkMovementMethod.getInstance()
                tncText.highlightColor = Color.TRANSPARENT
                // Repositions only after the terms text becomes visible, so the BOTTOM positions
                // can anchor above it.
                setLayoutPosition(loginData?.layoutPosition)
            } else {
                tncText.visibility = GONE
            }
            forgotPasswordText.visibility = GONE
            passwordLayout.hint = loginData?.passwordStepHint
        } else {
            // b false shows the password field with the forgot-password link and the regular hint.
            // The continue handler only passes true.
            forgotPasswordText.visibility = VISIBLE
            passwordLayout.hint = loginData?.passwordHint
        }
        passwordLayout.visibility = VISIBLE
    }

    /**
     * Must run before user input for the continue flow to work. It stores the config, sets texts
     * and cancel visibility, styles one of two themes, and finally applies social buttons and the
     * email hint.
     */
    fun bindLoginData(config: LoginConfig) {
        loginData = config
        continueButton.setButtonText(config.continueText ?: "")
        backgroundImage.load(loginData?.backgroundImageUrl)
        forgotPasswordText.text = config.forgotPasswordLabel
        if (config.showCancel) {
            cancelCard.visibility = View.VISIBLE
        } else {
            cancelCard.visibility = View.GONE
        }

        // showBackgroundOpacity picks the theme. This branch shows the logo and welcome text and
        // colours views from primaryColor, while the else branch hides them and uses the alternate
        // colours.
        if (config.showBackgroundOpacity) {
            // The overlay is shown only when backgroundOverlay exists. A missing alpha becomes 0f,
            // which leaves the overlay fully transparent.
            loginData?.backgroundOverlay?.let {
                backgroundOpacityLayout.visibility = View.VISIBLE
                backgroundOpacityLayout.setBackgroundColor(Color.parseColor(it.color ?: ""))
                backgroundOpacityLayout.alpha = it.alpha ?: 0f
            }
            logoImage.visibility = View.VISIBLE
            val urlLogo = loginData?.logoUrl
            // The logo view is made visible even without a URL, and only the load is skipped.
            if (urlLogo != null) {
                logoImage.load(urlLogo)
            }
            val size = loginData?.welcomeTextSize

            if (!size.isNullOrEmpty()) {

                val sizeVal = size.replace("px", "")
                val fontSize =
                    (sizeVal.toDouble() * 1.5).toFloat().toString().replace(".0", "f").toFloat()
                welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
            }
            // Set welcomeText visibility state
            welcomeText.visibility = View.VISIBLE
            welcomeText.text = loginData?.welcomeText ?: ""

            val font = loginData?.fontName
            // Looks up fonts/<name>.ttf. Any exception from the lookup is caught and printed, so
            // the welcome text keeps its current typeface.
            try {
                if (!font.isNullOrEmpty()) {
                    mContext?.let {
                        val typeface = FontUtils.getTypeface(it, "fonts/$font.ttf")
                        welcomeText.typeface = typeface
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace();
            }

            // Parses whatever the color value converts to as a string, so it must be a format
            // Color.parseColor accepts.
            loginData?.welcomeTextColor?.color?.let {
                welcomeText.setTextColor(Color.parseColor(it.toString()))
            }
            // Set hint, label and border colors
            val primaryColor = loginData?.primaryColor?.color
            // The non-empty check guards all parses in this block. This theme tints hints, labels,
            // end icons and box strokes, but not tncText.
            if (!primaryColor.isNullOrEmpty()) {
                emailLayout.defaultHintTextColor = android.content.res.ColorStateList.valueOf(Color.parseColor(primaryColor))
                passwordLayout.defaultHintTextColor = android.content.res.ColorStateList.valueOf(Color.parseColor(primaryColor))
                emailInput.setHintTextColor(Color.parseColor(primaryColor))
                passwordInput.setHintTextColor(Color.parseColor(primaryColor))
                orText.setTextColor(Color.parseColor(primaryColor))
                forgotPasswordText.setTextColor(Color.parseColor(primaryColor))
                emailLayout.setEndIconTintList(android.content.res.ColorStateList.valueOf(Color.parseColor(primaryColor)))
                passwordLayout.setEndIconTintList(android.content.res.ColorStateList.valueOf(Color.parseColor(primaryColor)))
                emailLayout.setBoxStrokeColorStateList(android.content.res.ColorStateList.valueOf(Color.parseColor(primaryColor)))
                passwordLayout.setBoxStrokeColorStateList(android.content.res.ColorStateList.valueOf(Color.parseColor(primaryColor)))
            }
            // Set inputText color
            val inputTextColor = loginData?.inputTextColor?.color
            if (!inputTextColor.isNullOrEmpty()) {
                emailInput.setTextColor(Color.parseColor(inputTextColor))
                passwordInput.setTextColor(Color.parseColor(inputTextColor))
            }

            // Dims the two "or" dividers to 0.3 alpha and tints them, the cancel icon and the
            // email underline. Inserting digits after the "#" gives the cancel card an
            // alpha-prefixed version of the same color.
            loginData?.primaryColor?.let {
                orLeftView.alpha = 0.3f
                orRightView.alpha = 0.3f
                orLeftView.backgroundTintList =
                    android.content.res.ColorStateList.valueOf(Color.parseColor(it.color))
                orRightView.backgroundTintList =
                    android.content.res.ColorStateList.valueOf(Color.parseColor(it.color))
                cancelIcon.imageTintList = android.content.res.ColorStateList.valueOf(Color.parseColor(it.color))
                cancelCard.setCardBackgroundColor(
                    android.content.res.ColorStateList.valueOf(
                        Color.parseColor(
                            it.color?.let { it1 ->
                                it1.replace("#", "#4D")
                            }
                        )
                    )
                )
                emailInput.setBackgroundTintList(android.content.res.ColorStateList.valueOf(Color.parseColor(it.color)))
            }

            val gradient = loginData?.buttonGradient
            val textColorBtn = loginData?.buttonTextColor
            var textCol = ""
            // The text colour is applied only with a gradient and a non-empty buttonTextColor
            // value.
            if (gradient != null) {
                if (textColorBtn != null) {
                    textCol = textColorBtn.color ?: ""
                }
                // Without a buttonTextColor, textCol stays empty and the text keeps its colour.
                if (textCol.isNotEmpty()) continueButton.setTextColor(Color.parseColor(textCol))
            }

            if (gradient != null) {
                // Applies the gradient with 5.0f through AMSButtonView's applyGradient, after the
                // text colour is set.
                continueButton.applyGradient(gradient, 5.0f)
            }
        } else {
            // Alternate theme. Here setLayoutPosition runs at bind time, which the opacity branch
            // does not do.
            logoImage.visibility = View.GONE
            welcomeText.visibility = View.GONE

            val alternateColor = loginData?.alternateColor?.color
            if (!alternateColor.isNullOrEmpty()) {

                emailLayout.defaultHintTextColor = android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor))
                passwordLayout.defaultHintTextColor = android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor))
                emailInput.setHintTextColor(Color.parseColor(alternateColor))
                passwordInput.setHintTextColor(Color.parseColor(alternateColor))
                emailLayout.setBoxStrokeColorStateList(android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor)))
                passwordLayout.setBoxStrokeColorStateList(android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor)))
                orText.setTextColor(Color.parseColor(alternateColor))
                forgotPasswordText.setTextColor(Color.parseColor(alternateColor))
                passwordLayout.setEndIconTintList(android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor)))
                emailLayout.setEndIconTintList(android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor)))
                // Only this theme colours tncText.
                tncText.setTextColor(Color.parseColor(alternateColor))
                // SRC_IN paints the icon's opaque pixels in the color, keeping its shape.
                cancelIcon.setColorFilter(Color.parseColor(alternateColor), PorterDuff.Mode.SRC_IN)
                emailInput.setBackgroundTintList(android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor)))
                orLeftView.alpha = 0.3f
                orRightView.alpha = 0.3f
                orLeftView.backgroundTintList =
                    android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor))
                orRightView.backgroundTintList =
                    android.content.res.ColorStateList.valueOf(Color.parseColor(alternateColor))

            }
            val inputAlternelt = loginData?.inputTextColorAlt?.color

            if (!inputAlternelt.isNullOrEmpty()) {
                emailInput.setTextColor(Color.parseColor(inputAlternelt))
                passwordInput.setTextColor(Color.parseColor(inputAlternelt))
            }
            val buttonTextColor = loginData?.buttonTextColor?.color
            if (!buttonTextColor.isNullOrEmpty()) {
                continueButton.setTextColor(Color.parseColor(buttonTextColor))
            }
            // The first gradient colour becomes a solid tint for the button. The cancel card gets
            // the same colour with an alpha pair inserted after the "#".
            val bgColor = loginData?.buttonGradient?.colors?.get(0)?.color

            if (!bgColor.isNullOrEmpty()) {
                continueButton.backgroundTintList = android.content.res.ColorStateList.valueOf(Color.parseColor(bgColor))
                cancelCard.setCardBackgroundColor(
                    android.content.res.ColorStateList.valueOf(
                        Color.parseColor(
                            bgColor.replace("#", "#1A")
                        )
                    )
                )
            }
            val gradient = loginData?.buttonGradient
            if (gradient != null) {
                // The first colour's alpha is taken as a 0 to 1 fraction and scaled to 0 to 255.
                // For example, 0.5 gives 127, because 127.5 is truncated by toInt.
                gradient.colors?.get(0)?.alpha?.let {
                    continueButton.background?.alpha = (it.toString().toFloat() * 255).toInt()
                }
                continueButton.applyGradient(gradient, 5.0f)
            }

            // Apply layout position
            setLayoutPosition(config.layoutPosition)


        }
        // Runs for both themes after styling, so social button visibility, shape and the email
        // hint always come from this config.
        setSocialIconButtonsVisibility(config)
        setSocialIconShape(config.socialIconShape)
        emailLayout.hint = config.emailHint

    }
    companion object {
        const val INITIAL_STATE = 0
    }
}

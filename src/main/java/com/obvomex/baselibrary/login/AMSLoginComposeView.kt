/*
 * Hosts a Jetpack Compose login and sign-up form inside a RelativeLayout: the init block inflates
 * a layout holding a ComposeView, and setComposeContent puts drawContent into it. drawContent
 * reads the AMSLoginModel in amsLoginValue and the theme constants to choose colors, labels,
 * layout position and which parts appear. It runs a two-step email flow: an editable email field
 * first, then a read-only email plus a password field once passwordEnabled is true. Typed text is
 * mirrored into emailGlobal and passwordGlobal, which the submit handler validates before calling
 * AMSLoginListener methods; the social buttons, forgot-password link, close icon and terms text
 * call the listener too. Callers set amsLoginValue, call setComposeContent, and call it again
 * after changing the model.
 */
package com.obvomex.baselibrary.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.obvomex.shop.R

import language.translate
import logging.logDebug
import logincore.AMSLoginListener
import logincore.AMSLoginModel
import theme.AMSTheme
import theme.AMSTheme.AMSThemeMode
import theme.AMS_BACKGROUND_DARK_COLOR
import theme.AMS_BORDER_DARK_COLOR
import theme.AMS_BORDER_LIGHT_COLOR
import theme.AMS_PRIMARY_DARK_COLOR
import theme.AMS_PRIMARY_LIGHT_COLOR
import theme.AMS_SECONDARY_DARK_COLOR
import theme.AMS_SECONDARY_LIGHT_COLOR
import theme.AMS_THEME_MODE
import theme.parseHexColor
import theme.resolveColor
import theme.resolveGradientColors
import theme.textFieldCursorColor
import theme.toBrush

/**
 * A View built from a Context and an AttributeSet, so it can be declared in an XML layout; it
 * shows nothing until setComposeContent puts drawContent into the inner ComposeView.
 */
class AMSLoginComposeView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Defaults taken from the theme constants. drawContent reassigns primaryColor, secondaryColor,
     * btnBackgroundColor and btnTextColor from amsLoginValue at the start of every composition,
     * before anything reads them, so inside this class their initializer values are overwritten
     * before use.
     */
    var primaryColor: Color = resolveColor(AMS_PRIMARY_LIGHT_COLOR, AMS_PRIMARY_DARK_COLOR, null)
    var secondaryColor: Color = resolveColor(AMS_SECONDARY_LIGHT_COLOR, AMS_SECONDARY_DARK_COLOR, null)
    /**
     * In dark mode the border takes the light border constant and in light mode the dark one; only
     * drawButton reads it, for the outline of each social button.
     */
    var borderColor: Color = if (AMS_THEME_MODE == AMSThemeMode.DARK) AMS_BORDER_LIGHT_COLOR else AMS_BORDER_DARK_COLOR
    /**
     * A Brush rather than a Color, built by toBrush from resolveGradientColors; it fills the
     * background of the submit button.
     */
    var btnBackgroundColor: Brush = toBrush(
        resolveGradientColors(AMS_PRIMARY_LIGHT_COLOR, AMS_PRIMARY_DARK_COLOR, AMSTheme.buttonBackgroundColor)
    )
    /**
     * Starts from the first color in AMSTheme.buttonTextColor; drawContent replaces it with the
     * model's buttonTextColor on each composition.
     */
    var btnTextColor: Color = resolveColor(
        AMS_BACKGROUND_DARK_COLOR,
        AMS_PRIMARY_LIGHT_COLOR,
        AMSTheme.buttonTextColor?.colorList?.firstOrNull()
    )
    /**
     * These fields are fixed by the theme mode when the view is created. googleTextColor and
     * googleBackColor style both forms of social button in drawButton, and loginBackColor fills
     * the whole form behind the optional background image.
     */
    var googleTextColor: Color = if (AMS_THEME_MODE == AMSThemeMode.DARK) AMS_PRIMARY_LIGHT_COLOR else AMS_PRIMARY_DARK_COLOR
    var googleBackColor: Color = if (AMS_THEME_MODE == AMSThemeMode.DARK) AMS_BACKGROUND_DARK_COLOR else AMS_PRIMARY_LIGHT_COLOR
    var loginBackColor: Color = if (AMS_THEME_MODE == AMSThemeMode.DARK) AMS_BACKGROUND_DARK_COLOR else AMS_PRIMARY_LIGHT_COLOR
    /**
     * Tints the circle behind the close icon at 10% alpha. drawContent overrides it with the first
     * hex of the model's button background list when one exists, and because this is a property,
     * that override stays for later compositions until another hex replaces it.
     */
    var loginCloseBackColor: Color = if (AMS_THEME_MODE == AMSThemeMode.DARK) AMS_PRIMARY_LIGHT_COLOR else AMS_PRIMARY_DARK_COLOR

    /**
     * Assigned once in init from the inflated layout; if the layout has no composeViewMain it
     * stays null, and the ?. calls in setComposeContent then do nothing.
     */
    private var composeView: ComposeView? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. composeView above is
     * already set up here, while fields declared further down (poppinsFamily, fontStyle, the state
     * fields, amsLoginValue, listener) are not yet initialized, so this block must not read them.
     */
    init {

        // Lets the view apply system window insets as its padding.
        fitsSystemWindows = true
        val mInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated layout as a child of this RelativeLayout, so the
        // findViewById on the next line searches inside it.
        mInflater.inflate(R.layout.ams_compose_view, this, true)
        composeView = findViewById(R.id.composeViewMain)

    }

    /**
     * Light, Normal and Medium all map to the regular font file and only Bold maps to the bold
     * file, so text asked for at Medium weight renders the same as Normal.
     */
    val poppinsFamily: FontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Light),
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )

    /**
     * Used directly through fontStyle rather than installed in a MaterialTheme: displayMedium
     * styles the submit button text; displaySmall styles the fields and the forgot-password and
     * "or" texts; the centered headlineMedium styles the terms text. The two error texts use
     * MaterialTheme.typography instead.
     */
    val fontStyle = Typography(
        displayMedium = TextStyle(
            fontSize = 16.sp,
            fontFamily = poppinsFamily,
            fontWeight = FontWeight.Normal
        ),
        displaySmall = TextStyle(
            fontSize = 14.sp,
            fontFamily = poppinsFamily,
            fontWeight = FontWeight.Normal
        ),
        headlineLarge = TextStyle(
            fontSize = 16.sp,
            fontFamily = poppinsFamily,
            fontWeight = FontWeight.Bold
        ),

        headlineMedium = TextStyle(
            fontSize = 14.sp,
            fontFamily = poppinsFamily,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        )


    // Social login button: icon only, or full width with icon and text
    @Composable
    fun drawButton(
        icon: Int,
        text: String,
        shape: Shape,
        buttonType: Int,
        showText: Boolean,
        type: Int
    ) {
        // buttonType is passed back unchanged through onSocialLoginClick, and the call sites in
        // drawContent pass 1 for Google and 2 for Facebook. type only sets the icon width in the
        // icon-only form.
        Column {
            // clip comes before clickable, so the press ripple stays inside shape. The 10dp
            // vertical padding sits outside the clipped area and spaces the buttons apart when
            // they are stacked.
            Column(
                modifier = Modifier
                    .padding(0.dp, 10.dp, 0.dp, 10.dp)
                    .clip(shape)
                    .align(Alignment.CenterHorizontally)
                    .clickable { listener?.onSocialLoginClick(buttonType) }
            ) {
                // When showText is false, a bordered box holds only the icon; when it is true, a
                // full-width bordered column holds a centered row with the icon and the label.
                if (!showText) {
                    Box(
                        modifier = Modifier
                            .border(1.dp, borderColor, shape)
                            .background(googleBackColor, shape)
                            .clip(shape)
                    ) {
                        // Worked values: type 3 or 4 gives a 98 by 50 dp box, and any other type
                        // gives 50 by 50. The 16dp padding applied inside that size leaves an
                        // image area of 66 by 18 dp or 18 by 18 dp.
                        val iconWidth = if (type != 4 && type != 3) 50.dp else 98.dp
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = "",
                            modifier = Modifier.size(iconWidth, 50.dp).padding(16.dp)
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, borderColor, shape)
                            .background(googleBackColor, shape)
                            .align(Alignment.CenterHorizontally)
                            .clip(shape),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(horizontalArrangement = Arrangement.Center) {
                            // The fixed 55dp height also sets the height of the row, because the
                            // label is centered vertically within it.
                            Image(
                                painter = painterResource(id = icon),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp, 55.dp)
                            )
                            Text(
                                text,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(start = 7.dp)
                                    .align(Alignment.CenterVertically),
                                color = googleTextColor
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * The step flags and the error fields are Compose state, so writing them redraws the form.
     * emailGlobal and passwordGlobal are plain properties that mirror the typed text.
     */
    var passwordEnabled by mutableStateOf(false)
    /**
     * Chooses between the sign-up and login password labels. When true it hides the
     * forgot-password link and shows the terms text, and a valid submit in the password step goes
     * to onSignUp instead of onLogin.
     */
    var isSignUp by mutableStateOf(false)

    /**
     * showError drives the message under the editable email field, which is drawn only while
     * passwordEnabled is false; showPasswordError drives the message under the password field.
     */
    private var showError by mutableStateOf(false)
    private var showPasswordError by mutableStateOf(false)
    /**
     * The submit handler validates these two values, not the composable's local state. Because
     * they are plain fields, they survive setComposeContent disposing the composition, and writing
     * them never triggers a recomposition.
     */
    private var emailGlobal = ""
    private var passwordGlobal = ""
    /**
     * A single message shared by both error texts; the submit handler resets it to empty before
     * each validation run.
     */
    private var errorMessage by mutableStateOf("")


    /**
     * Builds the whole form. Writes to the state fields and to the remembered locals recompose it.
     * Changes to amsLoginValue or to the color fields are picked up only when some recomposition
     * happens or setComposeContent builds a new composition.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
    @Composable
    fun drawContent() {

        // remember keeps the typed text across recompositions. Starting from the mirrored fields
        // means a composition newly built by setComposeContent shows what was typed before.
        var email by remember { mutableStateOf(emailGlobal) }
        var password by remember { mutableStateOf(passwordGlobal) }

        // Recomputed on every composition, before any drawing code reads these fields, so the
        // colors of a new model take effect at the next composition.
        btnBackgroundColor = toBrush(
            resolveGradientColors(AMS_PRIMARY_LIGHT_COLOR, AMS_PRIMARY_DARK_COLOR, amsLoginValue?.buttonBackgroundColor)
        )
        btnTextColor = resolveColor(AMS_BACKGROUND_DARK_COLOR, AMS_PRIMARY_LIGHT_COLOR, amsLoginValue?.buttonTextColor)
        primaryColor = resolveColor(AMS_PRIMARY_LIGHT_COLOR, AMS_PRIMARY_DARK_COLOR, amsLoginValue?.primaryColor)
        secondaryColor = resolveColor(AMS_SECONDARY_LIGHT_COLOR, AMS_SECONDARY_DARK_COLOR, amsLoginValue?.secondaryColor)
        // Only the first entry's hex is used. A list whose first entry has a hex makes the close
        // circle use that color; a null list, an empty list or a null hex leaves
        // loginCloseBackColor as it was.
        if (amsLoginValue?.buttonBackgroundColor?.colorList != null) {
            if ((amsLoginValue?.buttonBackgroundColor?.colorList?.size ?: 0) > 0) {
                val colorCode = amsLoginValue?.buttonBackgroundColor?.colorList?.get(0)?.hex
                loginCloseBackColor = if (colorCode != null) parseHexColor(colorCode) else loginCloseBackColor
            }
        }

        // Starts with the untranslated text and is replaced when translate calls back. Every label
        // below uses the same remember-then-translate pattern, and each translate call runs again
        // whenever this scope recomposes.
        var buttonText by remember { mutableStateOf(amsLoginValue?.buttonText ?: "") }
        translate(amsLoginValue?.buttonText ?: "") { buttonText = it }

        // Shared by the close icon and the edit icon in the password step.
        val tint = ColorFilter.tint(secondaryColor)

        var emailLabel by remember { mutableStateOf(amsLoginValue?.emailLabel ?: "") }
        translate(amsLoginValue?.emailLabel ?: "") { emailLabel = it }

        // Example: when isSignUp changes from false to true, the source switches from
        // loginPasswordLabel to signUpPasswordLabel. The remember key changes, so passwordLabel
        // restarts from the new untranslated text until translate replaces it.
        val passwordLabelSource = if (isSignUp) {
            amsLoginValue?.signUpPasswordLabel ?: ""
        } else {
            amsLoginValue?.loginPasswordLabel ?: ""
        }
        var passwordLabel by remember(passwordLabelSource) { mutableStateOf(passwordLabelSource) }
        translate(passwordLabelSource) { passwordLabel = it }

        // Uses rememberSaveable, so the show/hide choice can be restored from saved state, unlike
        // the other remembered locals here.
        var passwordVisible by rememberSaveable { mutableStateOf(false) }
        // Starts at 60dp and drops to 10dp if the close button is drawn or the contentPosition
        // ordinal is 1, 2 or 3. Example: with no model, the close button gets 60dp above it and
        // the email field then gets 10dp; with showCloseButton false and ordinal 0, the email
        // field keeps 60dp.
        var topPadding = 60.dp

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(loginBackColor)
        ) {
            // The background image is drawn only in light mode; in dark mode only loginBackColor
            // shows. A null backgroundImage falls back to defaultBackgroundImage, which Coil's
            // rememberAsyncImagePainter loads.
            if (AMS_THEME_MODE == AMSThemeMode.LIGHT) {
                val painter = if (amsLoginValue?.backgroundImage == null) {
                    rememberAsyncImagePainter(amsLoginValue?.defaultBackgroundImage)
                } else {
                    rememberAsyncImagePainter(amsLoginValue?.backgroundImage)
                }
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
            }

            // Holds, from top to bottom, the optional close button, the weighted form area and,
            // last, the optional terms text.
            Column(modifier = Modifier.padding(24.dp, 10.dp, 24.dp, 44.dp)) {
                // A null model counts as showing the close button, as it also counts as enabling
                // email login and showing the terms.
                if (amsLoginValue == null || amsLoginValue?.showCloseButton == true) {
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.End)
                            .padding(0.dp, topPadding, 0.dp, 10.dp)
                            .background(loginCloseBackColor.copy(alpha = 0.1f), CircleShape)
                            .clip(CircleShape)
                            .clickable { listener?.onCloseClick() }
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_cancel),
                            contentDescription = "",
                            modifier = Modifier
                                .size(32.dp)
                                .padding(0.dp, 10.dp, 0.dp, 10.dp)
                                .align(Alignment.TopEnd),
                            colorFilter = tint
                        )
                    }
                    // Set only after the close Box has used the 60dp value, so just the fields
                    // below get the smaller padding.
                    topPadding = 10.dp
                }

                var contentAlignment: Alignment = Alignment.TopCenter
                // Placement depends on the enum ordinal, so reordering the enum's constants
                // changes it. Ordinal 1 centers the form and 2 or 3 puts it at the bottom. Ordinal
                // 0, any other ordinal or a null value keeps TopCenter and leaves topPadding as it
                // is.
                when (amsLoginValue?.contentPosition?.ordinal) {
                    1 -> {
                        contentAlignment = Alignment.Center
                        topPadding = 10.dp
                    }

                    2, 3 -> {
                        contentAlignment = Alignment.BottomCenter
                        topPadding = 10.dp
                    }
                }

                // weight(1f) gives this box all the height left after the close button and the
                // terms text, so contentAlignment positions the form within that remaining space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(contentAlignment)
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            val keyboardController = LocalSoftwareKeyboardController.current

                            // The email form and the submit button appear when there is no model
                            // or when email login is enabled. The social buttons further down do
                            // not depend on this check.
                            if (amsLoginValue == null || amsLoginValue?.isEmailLoginEnabled == true) {
                                // emailGlobal is not state, so this copy runs only when something
                                // else causes a recomposition; an empty emailGlobal never
                                // overwrites the local text.
                                if (emailGlobal.isNotEmpty()) {
                                    email = emailGlobal
                                }

                                // Email step: an editable email field and its error. In the
                                // password step a read-only copy of the email takes its place.
                                if (!passwordEnabled) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                            .padding(0.dp, topPadding, 0.dp, 20.dp)
                                            .border(1.dp, secondaryColor, RoundedCornerShape(6.dp))
                                            .clip(RoundedCornerShape(7.dp))
                                    ) {
                                        Column {
                                            OutlinedTextField(
                                                value = email,
                                                onValueChange = {
                                                    email = it
                                                    emailGlobal = it
                                                },
                                                modifier = Modifier
                                                    .background(Color.Transparent)
                                                    .fillMaxWidth(),
                                                textStyle = fontStyle.displaySmall,
                                                label = {
                                                    Text(text = emailLabel, color = secondaryColor)
                                                },
                                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                                keyboardActions = KeyboardActions(onDone = {
                                                    keyboardController?.hide()
                                                }),
                                                colors = TextFieldDefaults.outlinedTextFieldColors(
                                                    textColor = primaryColor,
                                                    disabledTextColor = Color.Transparent,
                                                    containerColor = Color.Transparent,
                                                    cursorColor = textFieldCursorColor(),
                                                    errorCursorColor = Color.Transparent,
                                                    focusedBorderColor = Color.Transparent,
                                                    unfocusedBorderColor = Color.Transparent,
                                                    focusedLabelColor = secondaryColor,
                                                    unfocusedLabelColor = secondaryColor,
                                                    disabledLabelColor = secondaryColor,
                                                    placeholderColor = secondaryColor,
                                                    disabledPlaceholderColor = secondaryColor
                                                )
                                            )
                                        }
                                    }
                                    // errorMessage is filled by translate callbacks in the submit
                                    // handler; for an empty email it first holds the raw model
                                    // text.
                                    if (showError) {
                                        Text(
                                            text = errorMessage,
                                            modifier = Modifier.padding(start = 16.dp),
                                            color = MaterialTheme.colorScheme.error,
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                    }
                                }

                                // Password step. Nothing in this class sets passwordEnabled to
                                // true; only the edit icon sets it back to false, so entering this
                                // step depends on a write to the public property.
                                if (passwordEnabled) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                            .padding(0.dp, topPadding, 0.dp, 20.dp)
                                            .border(1.dp, secondaryColor, RoundedCornerShape(6.dp))
                                            .clip(RoundedCornerShape(7.dp))
                                    ) {
                                        Column {
                                            // Read-only, so the email can change only by going
                                            // back through the edit icon. That icon clears both
                                            // password and passwordGlobal and leaves the email
                                            // text as it was.
                                            OutlinedTextField(
                                                value = email,
                                                onValueChange = {
                                                    email = it
                                                    emailGlobal = it
                                                },
                                                modifier = Modifier
                                                    .background(Color.Transparent)
                                                    .fillMaxWidth(),
                                                readOnly = true,
                                                textStyle = fontStyle.displaySmall,
                                                label = {
                                                    Text(text = emailLabel, color = secondaryColor)
                                                },
                                                trailingIcon = {
                                                    if (passwordEnabled) {
                                                        // Goes back to the email step
                                                        IconButton(onClick = {
                                                            password = ""
                                                            passwordGlobal = ""
                                                            passwordEnabled = false
                                                        }) {
                                                            Image(
                                                                imageVector = Icons.Filled.Edit,
                                                                contentDescription = "",
                                                                colorFilter = tint
                                                            )
                                                        }
                                                    }
                                                },
                                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                                keyboardActions = KeyboardActions(onDone = {
                                                    keyboardController?.hide()
                                                }),
                                                colors = TextFieldDefaults.outlinedTextFieldColors(
                                                    textColor = primaryColor,
                                                    disabledTextColor = Color.Transparent,
                                                    containerColor = Color.Transparent,
                                                    cursorColor = textFieldCursorColor(),
                                                    errorCursorColor = Color.Transparent,
                                                    focusedBorderColor = Color.Transparent,
                                                    unfocusedBorderColor = Color.Transparent,
                                                    focusedLabelColor = secondaryColor,
                                                    unfocusedLabelColor = secondaryColor,
                                                    disabledLabelColor = secondaryColor,
                                                    placeholderColor = secondaryColor,
                                                    disabledPlaceholderColor = secondaryColor
                                                )
                                            )
                                        }
                                    }

                                    // Uses a fixed 10dp top padding, since topPadding already
                                    // spaced the email field above it.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                            .padding(0.dp, 10.dp, 0.dp, 20.dp)
                                            .border(1.dp, secondaryColor, RoundedCornerShape(6.dp))
                                            .clip(RoundedCornerShape(7.dp))
                                    ) {
                                        // Single line with KeyboardType.Password. Unlike the email
                                        // fields it sets no imeAction or keyboardActions. The
                                        // visibility icon swaps PasswordVisualTransformation for
                                        // no transformation.
                                        OutlinedTextField(
                                            value = password,
                                            onValueChange = {
                                                password = it
                                                passwordGlobal = it
                                            },
                                            modifier = Modifier
                                                .background(Color.Transparent)
                                                .fillMaxWidth(),
                                            textStyle = fontStyle.displaySmall,
                                            label = {
                                                Text(text = passwordLabel, color = secondaryColor)
                                            },
                                            trailingIcon = {
                                                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                                    Icon(
                                                        imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                                                        contentDescription = "",
                                                        tint = secondaryColor
                                                    )
                                                }
                                            },
                                            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                            singleLine = true,
                                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                                textColor = primaryColor,
                                                disabledTextColor = Color.Transparent,
                                                containerColor = Color.Transparent,
                                                cursorColor = textFieldCursorColor(),
                                                errorCursorColor = Color.Transparent,
                                                focusedBorderColor = Color.Transparent,
                                                unfocusedBorderColor = Color.Transparent,
                                                focusedLabelColor = secondaryColor,
                                                unfocusedLabelColor = secondaryColor,
                                                disabledLabelColor = secondaryColor,
                                                placeholderColor = secondaryColor,
                                                disabledPlaceholderColor = secondaryColor
                                            )
                                        )
                                    }

                                    // errorText is remembered from errorMessage as it stands when
                                    // this error first enters composition, then replaced by
                                    // translate of that text. The handler already stored a
                                    // translated message, so the message passes through translate
                                    // a second time here.
                                    if (showPasswordError) {
                                        var errorText by remember { mutableStateOf(errorMessage) }
                                        translate(errorMessage) { errorText = it }
                                        Text(
                                            text = errorText,
                                            modifier = Modifier
                                                .padding(start = 16.dp)
                                                .align(Alignment.Start),
                                            color = MaterialTheme.colorScheme.error,
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                    }
                                }

                                // The forgot-password link appears only in the password step of
                                // login, not of sign-up. Focus is cleared before the listener
                                // runs, so no field keeps focus.
                                if (passwordEnabled && !isSignUp) {
                                    val focusManager = LocalFocusManager.current
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                focusManager.clearFocus()
                                                listener?.onForgotPasswordClick()
                                            }
                                    ) {
                                        // This text does not go through translate; a null model
                                        // value falls back to the literal.
                                        val forgotPasswordText = amsLoginValue?.forgotPasswordText ?: "Forgot Password"
                                        Text(
                                            forgotPasswordText,
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .padding(0.dp, 10.dp, 0.dp, 25.dp)
                                                .align(Alignment.Center),
                                            color = secondaryColor,
                                            style = fontStyle.displaySmall
                                        )
                                    }
                                }

                                // One button serves both steps; the click handler chooses between
                                // email submit, login and sign-up from passwordEnabled and
                                // isSignUp.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .align(Alignment.CenterHorizontally)
                                        .background(btnBackgroundColor, RoundedCornerShape(6.dp))
                                        .clickable {
                                            val viewContext: Context? = this@AMSLoginComposeView.context
                                            // Online means an active Wi-Fi or cellular network
                                            val isOnline = if (viewContext != null) {
                                                val manager =
                                                    viewContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                                // A null activeNetwork means there is no default
                                                // network, which counts as offline. A network whose
                                                // only transports are neither Wi-Fi nor cellular,
                                                // such as Ethernet, also counts as offline.
                                                val activeNetwork = manager.activeNetwork
                                                if (activeNetwork != null) {
                                                    val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                                                    networkCapabilities != null &&
                                                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                                                } else {
                                                    false
                                                }
                                            } else {
                                                false
                                            }

                                            if (isOnline) {
                                                // Clearing both flags first removes an earlier error
                                                // once that field is fixed; only the check that
                                                // fails turns a flag back on.
                                                errorMessage = ""
                                                showError = false
                                                showPasswordError = false
                                                if (emailGlobal.isEmpty()) {
                                                    showError = true
                                                    // Set directly and then again through translate, so
                                                    // the untranslated text shows until the callback
                                                    // replaces it. The invalid-email and empty-password
                                                    // branches set the message only in the callback.
                                                    errorMessage = amsLoginValue?.emptyEmailError ?: ""
                                                    translate(amsLoginValue?.emptyEmailError ?: "") { errorMessage = it }
                                                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailGlobal).matches()) {
                                                    showError = true
                                                    translate(amsLoginValue?.invalidEmailError ?: "") { errorMessage = it }
                                                } else if (passwordEnabled) {
                                                    if (passwordGlobal.isEmpty()) {
                                                        showPasswordError = true
                                                        translate(amsLoginValue?.emptyPasswordError ?: "") { errorMessage = it }
                                                    } else if (isSignUp) {
                                                        listener?.onSignUp(emailGlobal, passwordGlobal)
                                                    } else {
                                                        listener?.onLogin(emailGlobal, passwordGlobal)
                                                    }
                                                } else {
                                                    listener?.onEmailSubmit(emailGlobal)
                                                }
                                            } else {
                                                // Both possible values are null or empty, so the
                                                // toast shows "You are offline" whether or not a
                                                // model is set.
                                                val offlineMessage: String? = if (amsLoginValue == null) null else ""
                                                Toast.makeText(
                                                    this@AMSLoginComposeView.context,
                                                    if (offlineMessage.isNullOrEmpty()) "You are offline" else offlineMessage,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                ) {
                                    // The same translated buttonText is used in both steps.
                                    Text(
                                        buttonText,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(0.dp, 15.dp, 0.dp, 15.dp),
                                        color = btnTextColor,
                                        style = fontStyle.displayMedium
                                    )
                                }
                            }

                            // The "or" divider needs both social and email login set to true, so a
                            // null model shows no divider.
                            if (amsLoginValue?.isSocialLoginEnabled == true) {
                                if (amsLoginValue?.isEmailLoginEnabled == true) {
                                    Box(modifier = Modifier.fillMaxWidth()) {
                                        var orText by remember { mutableStateOf("or") }
                                        // "or" is a literal passed to translate, not a model
                                        // field.
                                        translate("or") { orText = it }
                                        Text(
                                            orText,
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .padding(0.dp, 26.dp, 0.dp, 16.dp)
                                                .align(Alignment.Center),
                                            color = secondaryColor,
                                            style = fontStyle.displaySmall
                                        )
                                    }
                                }
                            }

                            // Only showSocialButtons decides whether the social buttons appear;
                            // isSocialLoginEnabled affects only the divider above.
                            if (amsLoginValue?.showSocialButtons == true) {
                                var shape: Shape = RoundedCornerShape(20.dp)
                                // Worked cases: socialButtonStyle null or 0 gives buttonStyle 2,
                                // showText true and a 6dp corner. 1 gives a circle, 2 and 4 a 6dp
                                // corner, 3 a 30dp corner, all icon-only with buttonStyle equal to
                                // the stored value. Any other nonzero value keeps the 20dp corner,
                                // icon-only. buttonStyle reaches drawButton as type, so 3 and 4
                                // widen the icon box.
                                val storedStyle = amsLoginValue?.socialButtonStyle ?: 0
                                val buttonStyle = if (storedStyle == 0) 2 else storedStyle
                                val style = amsLoginValue?.socialButtonStyle ?: 0
                                val showText: Boolean
                                if (style != 0) {
                                    when (style) {
                                        1 -> shape = CircleShape
                                        2 -> shape = RoundedCornerShape(6.dp)
                                        3 -> shape = RoundedCornerShape(30.dp)
                                        4 -> shape = RoundedCornerShape(6.dp)
                                    }
                                    showText = false
                                } else {
                                    showText = true
                                    shape = RoundedCornerShape(6.dp)
                                }

                                logDebug("Base Library", "stackstatus - " + amsLoginValue?.isStacked)
                                // When stacked, full-width buttons go in a column and showText is
                                // always passed as true, so the chosen style changes only the
                                // shape. Otherwise the buttons sit side by side in a centered row
                                // and use showText.
                                if (amsLoginValue?.isStacked!!) {
                                    Column(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                                        if (amsLoginValue?.isGoogleEnabled!!) {
                                            // buttonType 1 is the value drawButton passes to
                                            // onSocialLoginClick for Google; the Facebook calls
                                            // pass 2.
                                            drawButton(R.drawable.ic_google, "Google", shape, 1, true, buttonStyle)
                                        }
                                        logDebug("Base Library", "is fb enabled - " + amsLoginValue?.isFacebookEnabled)
                                        if (amsLoginValue?.isFacebookEnabled!!) {
                                            drawButton(R.drawable.ic_facebook, "Facebook", shape, 2, true, buttonStyle)
                                        }
                                    }
                                } else {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                    ) {
                                        Row(modifier = Modifier.align(Alignment.Center)) {
                                            if (amsLoginValue?.isGoogleEnabled!!) {
                                                drawButton(R.drawable.ic_google, "Google", shape, 1, showText, buttonStyle)
                                            }
                                            logDebug("Base Library", "is fb enabled - " + amsLoginValue?.isFacebookEnabled)
                                            if (amsLoginValue?.isFacebookEnabled!!) {
                                                drawButton(R.drawable.ic_facebook, "Facebook", shape, 2, showText, buttonStyle)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The terms text appears only in sign-up mode, and then only when there is no
                // model or showTerms is true. It comes after the weighted box, so it sits at the
                // bottom of the column.
                if ((amsLoginValue == null || amsLoginValue?.showTerms == true) && isSignUp) {
                    var termsPrefix by remember { mutableStateOf(amsLoginValue?.termsPrefix ?: "") }
                    translate(amsLoginValue?.termsPrefix ?: "") { termsPrefix = it }

                    var termsLink by remember { mutableStateOf(amsLoginValue?.termsLinkText) }
                    translate(amsLoginValue?.termsLinkText ?: "") { termsLink = it }

                    var termsConjunction by remember { mutableStateOf(amsLoginValue?.termsConjunction) }
                    translate(amsLoginValue?.termsConjunction ?: "") { termsConjunction = it }

                    var privacyLink by remember { mutableStateOf(amsLoginValue?.privacyLinkText ?: "") }
                    translate(amsLoginValue?.privacyLinkText ?: "") { privacyLink = it }

                    Box(modifier = Modifier.fillMaxWidth()) {
                        // Appends the prefix, a space plus the terms link, the conjunction padded
                        // by spaces, then the privacy link. Example: "By joining you accept",
                        // "Terms", "and", "Privacy" gives "By joining you accept Terms and
                        // Privacy", with both links underlined in primaryColor.
                        val annotatedString = buildAnnotatedString {
                            withStyle(SpanStyle(color = secondaryColor)) {
                                append(termsPrefix)
                            }
                            // Both links carry the same "terms" tag and value, so a tap on either
                            // calls onTermsClick; nothing here tells the two links apart.
                            pushStringAnnotation(tag = "terms", annotation = "terms")
                            withStyle(SpanStyle(color = primaryColor, textDecoration = TextDecoration.Underline)) {
                                append(" " + termsLink)
                            }
                            pop()
                            withStyle(SpanStyle(color = secondaryColor)) {
                                append(" " + termsConjunction + " ")
                            }
                            pushStringAnnotation(tag = "terms", annotation = "terms")
                            withStyle(SpanStyle(color = primaryColor, textDecoration = TextDecoration.Underline)) {
                                append(privacyLink)
                            }
                            pop()
                        }
                        // onClick receives the character offset. getStringAnnotations with start
                        // and end both at that offset returns the annotations covering that
                        // character, so taps on the prefix or the conjunction find none and do
                        // nothing.
                        ClickableText(
                            text = annotatedString,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, 10.dp, 0.dp, 10.dp)
                                .align(Alignment.BottomCenter),
                            style = fontStyle.headlineMedium,
                            onClick = { offset ->
                                annotatedString.getStringAnnotations(tag = "terms", start = offset, end = offset)
                                    .firstOrNull()?.let { listener?.onTermsClick() }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts or replaces the composition. amsLoginValue is a plain property, so after changing it
     * this must be called again for the form to show the change; the old composition is disposed
     * first, so the new one reads every field afresh.
     */
    fun setComposeContent() {
        composeView?.disposeComposition()
        // drawContent reads amsLoginValue while it composes, so the model should be set before
        // this call. listener is read only when a tap happens, so it can be set before or after.
        composeView?.setContent {
            drawContent()
        }
    }

    /**
     * Not Compose state: assigning it does not redraw the form, so setComposeContent must be
     * called afterwards. Null is a valid value and gives the default form: email login, close
     * button, terms in sign-up mode and no social buttons.
     */
    var amsLoginValue: AMSLoginModel? = null
    /**
     * Every callback in this class goes through listener?. so while it is null, taps still update
     * local state and show validation errors but notify no one.
     */
    private var listener: AMSLoginListener? = null

    /**
     * Replaces any previous listener; the parameter is non-null, so this method cannot clear it
     * back to null.
     */
    fun setListener(listener: AMSLoginListener) {
        this.listener = listener
    }


}

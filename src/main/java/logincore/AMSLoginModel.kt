package logincore

import com.obvomex.baselibrary.model.AMSColorItem
import com.obvomex.baselibrary.model.AMSColorModel
import v7.LoginViewStyles.LoginLayoutPosition

/**
 * What the login view shows: its texts, colours, background, which parts appear and where the
 * form sits. A host fills it and hands it to the view; a colour left null takes the theme's.
 */
class AMSLoginModel {
    var buttonText: String? = "Continue"
    var emailLabel: String? = "Email"
    var loginPasswordLabel: String? = "Password"
    var signUpPasswordLabel: String? = "Create a password"
    var forgotPasswordText: String? = "Forgot Password"
    var emptyEmailError: String? = "Please enter your email"
    var invalidEmailError: String? = "Please enter a valid email"
    var emptyPasswordError: String? = "Please enter your password"
    var termsPrefix: String? = "By signing up you agree to"
    var termsLinkText: String? = "Terms"
    var termsConjunction: String? = "and"
    var privacyLinkText: String? = "Privacy Policy"

    var buttonBackgroundColor: AMSColorModel? = null
    var buttonTextColor: AMSColorItem? = null
    var primaryColor: AMSColorItem? = null
    var secondaryColor: AMSColorItem? = null

    /** Image URL of the page background (light look only). */
    var backgroundImage: String? = null

    /** Image URL shown when backgroundImage is null. */
    var defaultBackgroundImage: String? = null

    /** Where the form sits; null keeps it at the top. */
    var contentPosition: LoginLayoutPosition? = null

    var showCloseButton: Boolean = true
    var isEmailLoginEnabled: Boolean = true
    var showTerms: Boolean = true

    /** Shows the "or" line between the email form and the social buttons. */
    var isSocialLoginEnabled: Boolean = false
    var showSocialButtons: Boolean = false
    var isGoogleEnabled: Boolean = false
    var isFacebookEnabled: Boolean = false

    /**
     * Social buttons one under the other, each with its name. When false they sit side by side,
     * which suits the icon-only styles.
     */
    var isStacked: Boolean = true

    /**
     * Look of the social buttons: 0 full width with text, 1 round icon, 2 and 4 icon with small
     * corners, 3 icon with round corners. Stacked buttons always show their text.
     */
    var socialButtonStyle: Int = 0
}

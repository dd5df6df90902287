package logincore

/**
 * What the login view reports to its host. Each call happens after the user's tap; the view
 * checks the email and password fields itself before calling onEmailSubmit, onLogin or onSignUp.
 */
interface AMSLoginListener {

    /** The email step's button was tapped with a well-formed [email]. */
    fun onEmailSubmit(email: String)

    /** The password step's button was tapped in login mode, with both fields filled. */
    fun onLogin(email: String, password: String)

    /** The password step's button was tapped in sign-up mode, with both fields filled. */
    fun onSignUp(email: String, password: String)

    /** The forgot-password link of the login password step was tapped. */
    fun onForgotPasswordClick()

    /** A social button was tapped: [type] is 1 for Google and 2 for Facebook. */
    fun onSocialLoginClick(type: Int)

    /** The close button was tapped. */
    fun onCloseClick()

    /** The terms or the privacy link of the sign-up step was tapped. */
    fun onTermsClick()
}

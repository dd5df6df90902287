package l7

/**
 * Receives what the user does on AMSForgotPasswordView.
 */
interface AMSForgotListener {

    /**
     * Called on Continue: false when the email field is blank (nothing is submitted), true when
     * it holds text, just before [submit].
     */
    fun validateEmail(isValid: Boolean)

    /**
     * Called on Continue with the trimmed email address, after validateEmail(true).
     */
    fun submit(email: String)

    /**
     * Called when the user taps the cancel button.
     */
    fun onClose()
}

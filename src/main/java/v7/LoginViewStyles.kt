package v7

/**
 * Layout options of the login-style screens.
 */
object LoginViewStyles {

    /**
     * Where the form sits: under the cancel button, in the centre, or at the bottom.
     */
    enum class LoginLayoutPosition {
        TOP, CENTER, BOTTOM
    }
}

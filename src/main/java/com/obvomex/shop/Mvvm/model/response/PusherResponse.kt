package com.obvomex.shop.Mvvm.model.response

/**
 * The portal's sign-in hand-off event: the tokens of the builder account that signed in on the
 * portal page opened for this device.
 */
data class PusherResponse(
    val token: Token? = null
) {
    /** The portal session's tokens. */
    data class Token(
        val accessToken: String? = null,
        val refreshToken: String? = null
    )
}

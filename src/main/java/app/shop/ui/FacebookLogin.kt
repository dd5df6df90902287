package app.shop.ui

/** A Facebook account as the Graph "me" request answers it, with the login's access token. */
class FacebookLogin {
    var email: String? = null
    var username: String? = null
    var id: String? = null
    var token: String? = null
}

// Stand-in for the Facebook login SDK (not served by the registry): the token of a login.
package com.facebook;

/** Stand-in: a signed-in Facebook account's access token and user id. */
public final class AccessToken {
    private final String token;
    private final String userId;
    /** The account's e-mail, which the Graph "me" request answers. */
    final String email;

    public AccessToken(String token, String userId, String email) {
        this.token = token;
        this.userId = userId;
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}

// Stand-in for the Facebook login SDK (not served by the registry): a login's result.
package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in: the access token a login gave. */
public final class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
